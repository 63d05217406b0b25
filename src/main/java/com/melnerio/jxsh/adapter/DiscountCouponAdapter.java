/*
 * Coupon list adapter: rows come from setList through the base adapter, and bindData only wires
 * the tap.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;

import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.DiscountCouponBean;

import java.util.List;

/**
 * 优惠券列表适配器. DiscountCouponBean carries no fields, so a row shows only its layout; a tap
 * is reported through onItemClickListner.
 */
public class DiscountCouponAdapter extends BaseRecyclerViewAdapter<DiscountCouponBean> {

    public DiscountCouponAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<DiscountCouponBean> list) {
        setBaseList(list);
    }

    @Override
    protected void bindData(BaseViewHolder holder, DiscountCouponBean data, int position) {
        // The listener is set on every bind, so a recycled row reports the position it was last
        // bound to.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }
}
