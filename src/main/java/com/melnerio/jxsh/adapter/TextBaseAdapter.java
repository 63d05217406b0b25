/*
 * Shows classify child names in rows, with the entry whose click flag is set in black and all
 * others in 999999 gray. Row taps go to onItemClickListner with the bound position. The click
 * flags are never changed here, so the caller updates them and rebinds to move the selection.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.MaterialClassifyBean;

import java.util.List;

public class TextBaseAdapter extends BaseRecyclerViewAdapter<MaterialClassifyBean.ChildDataBean> {

    public TextBaseAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<MaterialClassifyBean.ChildDataBean> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView rv, boolean isGridLayout) {
        setLayoutManager(rv, isGridLayout);
    }



    @Override
    protected void bindData(BaseViewHolder holder, MaterialClassifyBean.ChildDataBean model, int position) {
        TextView tv_typeName = holder.getView(R.id.tv_typeName);

        tv_typeName.setText(model.getName());
        // Only the color differs between states, and both branches set it, so a reused view never
        // keeps the other shade.
        if (model.isClick()) {

            tv_typeName.setTextColor(context.getResources().getColor(R.color.color_000000));
        } else {

            tv_typeName.setTextColor(context.getResources().getColor(R.color.color_999999));
        }
        // Re-set on every bind with this bind's position; taps do nothing when no listener is
        // registered.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
