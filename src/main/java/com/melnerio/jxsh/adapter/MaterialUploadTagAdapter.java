/*
 * Shows selectable tag chips for a material upload, styled from each item's isClick flag: a
 * selected chip gets the FF7B00 outlined background and text, and an unselected one gets the
 * 999999 style. Taps report the row and its position to the base click listener. The adapter does
 * not change the flags, so the caller decides what selection means and refreshes the chips.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.MaterialClassifyBean;

import java.util.List;

/**
 * 素材上传-标签
 */
public class MaterialUploadTagAdapter extends BaseRecyclerViewAdapter<MaterialClassifyBean.ChildDataBean> {

    public MaterialUploadTagAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    public void setList(List<MaterialClassifyBean.ChildDataBean> list){
        setBaseList(list);
    }

    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        setLayoutManager(mRecyclerView, isVertical);
    }
    public void setManager(RecyclerView mRecyclerView, int num) {
        setLayoutManager(mRecyclerView, num);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MaterialClassifyBean.ChildDataBean data, int position) {
        TextView tv_name=holder.getView(R.id.tv_name);
        tv_name.setText(data.getName());

        // Both branches set the background and the text color, so a recycled chip never keeps the
        // style of its previous item.
        if (data.isClick()) {
            tv_name.setBackgroundResource(R.drawable.but_bg_4_1_ff7b00);
            tv_name.setTextColor(context.getResources().getColor(R.color.color_FF7B00));
        } else {
            tv_name.setBackgroundResource(R.drawable.but_bg_4_1_999999);
            tv_name.setTextColor(context.getResources().getColor(R.color.color_999999));
        }

        // The position is captured at bind time, and taps are ignored when no listener is set.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner!=null){
                onItemClickListner.onItemClickListner(holder.getRootView(),position);
            }
        });

    }
}
