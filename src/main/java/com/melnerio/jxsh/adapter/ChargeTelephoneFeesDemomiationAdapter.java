/*
 * Binds the face-value tiles of one operator product list: each tile shows the original price and
 * the selling price. A tile is styled as selected or not from the item's isClick flag. A tile
 * click only passes the root view and position to the base adapter's listener, so the caller
 * decides which item becomes selected. Data and layout come in through setList and the two
 * setManager overloads.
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

//充值话费面值适配器
public class ChargeTelephoneFeesDemomiationAdapter extends BaseRecyclerViewAdapter<OperatorCacheBean.DataDTO.AllDTO.ProductListDTO> {

    public ChargeTelephoneFeesDemomiationAdapter(Context context, int textViewResId) {
        super(context, textViewResId);
    }

    public void setList(List<OperatorCacheBean.DataDTO.AllDTO.ProductListDTO> baseChargeBeans){
        setBaseList(baseChargeBeans);
    }

    public void setManager(RecyclerView recyclerView , boolean isVerticl){
        this.setLayoutManager(recyclerView,isVerticl);
    }

    public void setManager(RecyclerView recyclerView , int number){
        this.setLayoutManager(recyclerView,number);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OperatorCacheBean.DataDTO.AllDTO.ProductListDTO data, int position) {

        LinearLayout ll_mz = (LinearLayout) holder.getView(R.id.ll_mz);
        TextView tv_yj = (TextView) holder.getView(R.id.tv_yj);
        TextView tv_sj = (TextView) holder.getView(R.id.tv_sj);

        // With originPrice 100 and price 98, the tile reads "100元" over "售价  98元"; the two spaces
        // are part of the label.
        tv_yj.setText(data.getOriginPrice()+"元");
        tv_sj.setText("售价  "+data.getPrice()+"元");

        // edit_bg3 with color_FF724F marks the chosen tile, and edit_bg2 with color_999999 marks
        // the rest. Every field is reset in both branches so recycled tiles don't keep old
        // styling.
        if (data.isClick()) {
            ll_mz.setBackgroundResource(R.drawable.edit_bg3);
            tv_yj.setTextColor(context.getResources().getColor(R.color.color_FF724F));
            tv_sj.setTextColor(context.getResources().getColor(R.color.color_FF724F));
        }else {
            ll_mz.setBackgroundResource(R.drawable.edit_bg2);
            tv_yj.setTextColor(context.getResources().getColor(R.color.color_999999));
            tv_sj.setTextColor(context.getResources().getColor(R.color.color_999999));
        }

        holder.getRootView().setOnClickListener(v -> {
            if(onItemClickListner!=null){
                onItemClickListner.onItemClickListner(holder.getRootView(),position);
            }
        });

    }
}
