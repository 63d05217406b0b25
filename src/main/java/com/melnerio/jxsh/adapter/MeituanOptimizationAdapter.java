/*
 * Adapter for payment detail list entries that stores its items and layout manager through the
 * base class. Row content comes only from the item layout passed to the constructor, because
 * bindData sets no views.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.PaymentDetailsBean;

import java.util.List;

/**
 * 美团优化
 */
public class MeituanOptimizationAdapter extends BaseRecyclerViewAdapter<PaymentDetailsBean.DataBean.ListBean> {

    public MeituanOptimizationAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    /**
     * Passes the items to the base class unchanged.
     */
    public void setList(List<PaymentDetailsBean.DataBean.ListBean> list){
        setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        setLayoutManager(mRecyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, PaymentDetailsBean.DataBean.ListBean data, int position) {

    }
}
