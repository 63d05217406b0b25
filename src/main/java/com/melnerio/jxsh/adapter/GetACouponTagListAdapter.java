/*
 * Draws category tabs as text whose weight and size mark the selected tab. setList and setManager
 * feed the base adapter, and bindData reads each item's click state. A tap reports the position to
 * the listener, so the caller can change the states and rebind.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.ClassifyBean;

import java.util.List;

public class GetACouponTagListAdapter extends BaseRecyclerViewAdapter<ClassifyBean> {

    public GetACouponTagListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<ClassifyBean> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        this.setLayoutManager(mRecyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ClassifyBean datasBean, final int position) {
        TextView tv_tag=holder.getView(R.id.tv_tag_GetACouponTagListAdapter);
        tv_tag.setText(datasBean.getName());
        // A selected tab is bold at 18sp and the others are normal at 16sp, since single-argument
        // setTextSize uses scaled pixels. Both branches write both values because views are
        // recycled.
        if (datasBean.isClickState()){
            tv_tag.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv_tag.setTextSize(18);
        }else {
            tv_tag.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            tv_tag.setTextSize(16);
        }
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
