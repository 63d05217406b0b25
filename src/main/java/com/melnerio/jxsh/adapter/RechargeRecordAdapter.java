/*
 * Lists recharge records from PhoneChargeStatusBean, each with an optional group tag, a type label
 * and icon chosen by cspType, the account param, pay time, amount and a coloured status text.
 * cspType is fixed per adapter at construction, so one adapter shows a single record type. The
 * status colour falls back to the text colours tv_toast had from its layout, captured on the first
 * bind. The divider under the last row is hidden, and a row click reports its position to
 * onItemClickListner.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.PhoneChargeStatusBean;
import com.melnerio.jxsh.util.DisplayUtils;

import java.util.List;

/**
 * 充值记录
 */
public class RechargeRecordAdapter extends BaseRecyclerViewAdapter<PhoneChargeStatusBean.DataDTO.RowsDTO> {
    /**
     * cspType "2" selects the first type label and phone_icon; "6" selects dianfei_icon. Any value
     * other than "2" gets the second type label.
     */
    private String cspType = "2";
    /**
     * Layout text colours of tv_toast, captured once and reused for statuses that have no colour
     * of their own.
     */
    private ColorStateList defaultToastColors;
    /**
     * cspType must be non-null, since each bind calls equals on it.
     */
    public RechargeRecordAdapter(Context context, int layoutId,String cspType) {
        super(context, layoutId);
        this.cspType = cspType;
    }
    public void setList(List<PhoneChargeStatusBean.DataDTO.RowsDTO> bean) {
        setBaseList(bean);
    }

    public void setManager(RecyclerView recyclerView, boolean flag) {
        setLayoutManager(recyclerView, flag);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, PhoneChargeStatusBean.DataDTO.RowsDTO bean, final int position) {
        TextView tv_tag = holder.getView(R.id.tv_tag);
        ImageView img_titleIcon = holder.getView(R.id.img_titleIcon);
        TextView tv_type = holder.getView(R.id.tv_type);
        TextView tv_phone = holder.getView(R.id.tv_phone);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_toast = holder.getView(R.id.tv_toast);
        ImageView img_line = holder.getView(R.id.img_line);

        // The tag is shown only for beans flagged showTag; others hide it with GONE, so it takes
        // no space.
        if(bean.isShowTag()){
            tv_tag.setText(bean.getTag());
            tv_tag.setVisibility(View.VISIBLE);
        }else{
            tv_tag.setVisibility(View.GONE);
        }

        if(cspType.equals("2")){
            tv_type.setText("话费充值");
        }else{
            tv_type.setText("电费充值");
        }
        tv_phone.setText(bean.getParam());
        tv_date.setText(bean.getPayTime());
        // payMoney is concatenated with the unit suffix as-is, with no number formatting.
        tv_money.setText(bean.getPayMoney()+"元");
        tv_toast.setText(bean.getOrderStatusDesc());

        // For "2" the icon is sized 22 by 32 dp and for "6" 40 by 40 dp, converted to pixels by
        // dp2px; setLayoutParams then applies the new size.
        ViewGroup.LayoutParams layoutParams = img_titleIcon.getLayoutParams();
        if(cspType.equals("2")){
            img_titleIcon.setImageResource(R.mipmap.phone_icon);

            layoutParams.width = DisplayUtils.dp2px(context,22);
            layoutParams.height = DisplayUtils.dp2px(context,32);

        }else if(cspType.equals("6")){
            img_titleIcon.setImageResource(R.mipmap.dianfei_icon);
            layoutParams.width = DisplayUtils.dp2px(context,40);
            layoutParams.height = DisplayUtils.dp2px(context,40);

        }
        img_titleIcon.setLayoutParams(layoutParams);

        // Status 1, 6 and 9 each get their own colour. Any other status gets the layout's colour.
        if(defaultToastColors == null){
            defaultToastColors = tv_toast.getTextColors();
        }
        if(bean.getOrderStatus() == 1){
            tv_toast.setTextColor(context.getResources().getColor(R.color.color_50B674));
        }else if(bean.getOrderStatus() == 6){
            tv_toast.setTextColor(context.getResources().getColor(R.color.color_FF7B00));
        }else if(bean.getOrderStatus() == 9){
            tv_toast.setTextColor(context.getResources().getColor(R.color.color_FC4343));
        }else{
            tv_toast.setTextColor(defaultToastColors);
        }

        // The divider is hidden only on the last row, so a one-row list shows none; the list size
        // is read at bind time.
        if(position == getList().size() - 1){
            img_line.setVisibility(View.GONE);
        }else{
            img_line.setVisibility(View.VISIBLE);
        }
        // Reports the position captured at bind time, and only when a listener is set.
        holder.getRootView().setOnClickListener(view -> {
            if(null != onItemClickListner){
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });

    }
}
