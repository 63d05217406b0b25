/*
 * Binds the recharge-option rows of an OperatorCacheBean list: each row shows a title, a rate with
 * the 折 suffix, and a selected or unselected look chosen from the item's isClick flag. A click
 * only reports the position through the base adapter's listener, so the caller must toggle isClick
 * and rebind. setManager has a boolean overload and an int overload, and both go straight to the
 * base layout helpers.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.OperatorCacheBean;

import java.util.List;

//充值话费内容列表适配器
public class ChargeTelephoneFeesContentListAdapter extends BaseRecyclerViewAdapter<OperatorCacheBean.DataDTO.AllDTO> {

    public ChargeTelephoneFeesContentListAdapter(Context context, int textViewResId) {
        super(context, textViewResId);
    }

    public void setList(List<OperatorCacheBean.DataDTO.AllDTO> baseChargeBeans){
        setBaseList(baseChargeBeans);
    }

    public void setManager(RecyclerView recyclerView , boolean isVerticl){
        this.setLayoutManager(recyclerView,isVerticl);
    }

    public void setManager(RecyclerView recyclerView , int number){
        this.setLayoutManager(recyclerView,number);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OperatorCacheBean.DataDTO.AllDTO data, int position) {

        LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_toast = (TextView) holder.getView(R.id.tv_toast);


        tv_name.setText(data.getTitle());
        // The rate is concatenated as it is, e.g. 9.5 becomes "9.5折".
        tv_toast.setText(data.getRate()+"折");

        // Both branches set the background and both text colours, because a recycled holder would
        // otherwise keep the previous item's selected styling.
        if (data.isClick()) {
            ll_bg.setBackgroundResource(R.drawable.edit_bg3);
            tv_name.setTextColor(context.getResources().getColor(R.color.color_FF724F));
            tv_toast.setTextColor(context.getResources().getColor(R.color.color_FF724F));
        }else {
            ll_bg.setBackgroundResource(R.drawable.edit_bg2);
            tv_name.setTextColor(context.getResources().getColor(R.color.color_999999));
            tv_toast.setTextColor(context.getResources().getColor(R.color.color_999999));
        }

        holder.getRootView().setOnClickListener(v -> {
            if(onItemClickListner!=null){
                onItemClickListner.onItemClickListner(holder.getRootView(),position);
            }
        });
    }
}
