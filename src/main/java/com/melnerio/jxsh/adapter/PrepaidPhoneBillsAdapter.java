/*
 * Shows phone-bill recharge options as cards with face value, unit label and sale price. A card
 * whose bean has isClick set uses one colour and background scheme, and every other card uses the
 * second. The adapter reads isClick but never sets it, so the selected look follows whatever the
 * beans hold when they are bound. A row click only reports the position to onItemClickListner,
 * which comes from BaseRecyclerViewAdapter.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.PrepaidPhoneBillsBean;

import java.util.List;

/**
 * 话费充值
 */
public class PrepaidPhoneBillsAdapter extends BaseRecyclerViewAdapter<PrepaidPhoneBillsBean.DataBean> {


    public PrepaidPhoneBillsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    /**
     * Hands the list to the base class, which keeps it for binding.
     */
    public void setList(List<PrepaidPhoneBillsBean.DataBean> bean) {
        setBaseList(bean);
    }

    /**
     * Both overloads forward to the base setLayoutManager.
     */
    public void setManager(RecyclerView recyclerView, boolean flag) {
        setLayoutManager(recyclerView, flag);
    }

    public void setManager(RecyclerView recyclerView, int flag) {
        setLayoutManager(recyclerView, flag);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, PrepaidPhoneBillsBean.DataBean bean, final int position) {
        LinearLayout ll_bg = (LinearLayout)holder.getView(R.id.ll_bg);
        TextView tv_money = (TextView)holder.getView(R.id.tv_money);
        TextView tv_dw = (TextView)holder.getView(R.id.tv_dw);
        TextView tv_shoujia = (TextView)holder.getView(R.id.tv_shoujia);

        // Whole amounts show without a decimal part, so 50.0 shows as 50 and 49.9 stays 49.9. The
        // same applies to the sale price below.
        tv_money.setText(formatPrice(""+bean.getOriginPrice()));
        tv_shoujia.setText("售价 "+formatPrice(""+bean.getPrice())+"元");

        // Both branches set every text colour and both backgrounds, because a recycled card may
        // still carry the other state's styling.
        if(bean.isClick()){
            tv_money.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            tv_dw.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            tv_shoujia.setTextColor(context.getResources().getColor(R.color.color_EB5757));
            ll_bg.setBackgroundResource(R.drawable.item_bg1);
            tv_shoujia.setBackgroundResource(R.drawable.item_bg2);
        }else {
            tv_money.setTextColor(context.getResources().getColor(R.color.color_FFB533));
            tv_dw.setTextColor(context.getResources().getColor(R.color.color_FFB533));
            tv_shoujia.setTextColor(context.getResources().getColor(R.color.color_ffffff));
            ll_bg.setBackgroundResource(R.drawable.item_bg3);
            tv_shoujia.setBackgroundResource(R.drawable.item_bg4);

        }

        // The listener is looked up at click time; with none set, the click is ignored.
        holder.getRootView().setOnClickListener(view -> {
            if(null != onItemClickListner){
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });

    }

    /**
     * Works on the text of the number: "50.0" becomes "50", while "49.9", "50.05" and "50" pass
     * through unchanged. Only an exact trailing ".0" is removed.
     */
    private static String formatPrice(String price) {
        return price.endsWith(".0") ? price.substring(0, price.length() - 2) : price;
    }
}
