/*
 * Binds each LqDetailsDataBean to a tag item whose label comes from the bean's type and whose
 * underline image appears only when the bean's click flag is set. The adapter only reads that flag
 * and does not change it. setList and setManager pass straight through to the base adapter, and
 * clicks are forwarded with the bound position to the inherited listener.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.LqDetailsDataBean;

import java.util.List;

public class TheCouponRedemptionDetailsTagAdapter extends BaseRecyclerViewAdapter<LqDetailsDataBean> {
    public TheCouponRedemptionDetailsTagAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
    }

    public void setList(List<LqDetailsDataBean> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView recyclerView, boolean isHorizontal) {
        setLayoutManager(recyclerView, isHorizontal);
    }

    @Override
    protected void bindData(BaseViewHolder holder, LqDetailsDataBean bean, int position) {
        TextView tv = (TextView) holder.getView(R.id.tv_tag_GetACouponTagListAdapter);
        ImageView imgLine = (ImageView) holder.getView(R.id.img_line_GetACouponTagListAdapter);

        // Types 1 and 2 each have their own label. Any other value, including 0 or a negative
        // number, falls back to the third label.
        if (bean.getType() == 1) {
            tv.setText("美团");
        } else if (bean.getType() == 2) {
            tv.setText("饿了么");
        } else {
            tv.setText("出行");
        }

        // Both branches set the text size and the line visibility, so a recycled view never keeps
        // the previous item's selected look. INVISIBLE, unlike GONE, keeps the line's space, so
        // the layout does not shift when the selection moves.
        if (bean.isClick()) {
            tv.setTextSize(16);
            imgLine.setVisibility(View.VISIBLE);
        } else {
            tv.setTextSize(14);
            imgLine.setVisibility(View.INVISIBLE);
        }

        // The listener is set again on every bind and captures this bind's position. Until a
        // listener is assigned, a click does nothing.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
