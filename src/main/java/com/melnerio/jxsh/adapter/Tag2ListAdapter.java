/*
 * Shows one tag name per row and marks the selected tag, the one whose click flag is set, with
 * larger red text. Row taps are passed to onItemClickListner with the bound position. The adapter
 * never changes a click flag itself, so moving the highlight takes updating the beans and
 * rebinding.
 */
package com.melnerio.jxsh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.TagListBean;

import java.util.List;

public class Tag2ListAdapter extends BaseRecyclerViewAdapter<TagListBean.TagBean> {

    public Tag2ListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<TagListBean.TagBean> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView rv, boolean isGridLayout) {
        setLayoutManager(rv, isGridLayout);
    }

    public void setManager(RecyclerView rv, int spanCount) {
        setLayoutManager(rv, spanCount);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    protected void bindData(BaseViewHolder holder, TagListBean.TagBean model, int position) {
        TextView tv_typeName = holder.getView(R.id.tv_typeName);

        tv_typeName.setText(model.getTagName());

        // Both branches set the color and the size, so a recycled view never keeps the selected
        // style. Sizes are in sp, the unit setTextSize(float) uses: 18 when selected, 16
        // otherwise.
        if (model.isClick()) {

            tv_typeName.setTextColor(context.getResources().getColor(R.color.color_F40009));
            tv_typeName.setTextSize(18);
        } else {

            tv_typeName.setTextColor(context.getResources().getColor(R.color.color_000000));
            tv_typeName.setTextSize(16);
        }

        // The handler is set again on each bind and keeps the position from this bind; with no
        // listener registered the tap is ignored.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
