/*
 * Lays out rows, and through setManager a grid by span count, but writes no bean data into any
 * view. Each row only gets a tap handler that reports its root view and position.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.DemoBean;

import java.util.List;

public class TheCouponRedemptionDetailsAdapter extends BaseRecyclerViewAdapter<DemoBean> {

    public TheCouponRedemptionDetailsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<DemoBean> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView rv, int spanCount) {
        setLayoutManager(rv, spanCount);
    }

    @Override
    protected void bindData(BaseViewHolder holder, DemoBean model, int position) {
        // Only the handler is set; the DemoBean is never read, so each row shows what its layout
        // defines.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
