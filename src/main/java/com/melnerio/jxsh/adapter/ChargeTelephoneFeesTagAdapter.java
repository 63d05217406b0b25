/*
 * Binds operator tag labels: each row shows the OperatorBean name, coloured color_FF724F when its
 * isClick flag is set and color_999999 otherwise. A click reports the root view and position to
 * the base adapter's listener. Only the text colour marks selection, so the caller must update
 * isClick and rebind to move the highlight.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.OperatorBean;

import java.util.List;

//充值话费标签适配器
public class ChargeTelephoneFeesTagAdapter extends BaseRecyclerViewAdapter<OperatorBean> {

    public ChargeTelephoneFeesTagAdapter(Context context, int textViewResId) {
        super(context, textViewResId);
    }

    public void setList(List<OperatorBean> baseChargeBeans){
        setBaseList(baseChargeBeans);
    }

    public void setManager(RecyclerView recyclerView , boolean isVerticl){
        this.setLayoutManager(recyclerView,isVerticl);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OperatorBean data, int position) {

        TextView tv_tag = (TextView) holder.getView(R.id.tv_tag_ChargeTelephoneFeesTagAdapter);


        tv_tag.setText(data.getName());

        // The colour is set in both branches because the holder may be reused for a tag with a
        // different selection state.
        if (data.isClick()) {
            tv_tag.setTextColor(context.getResources().getColor(R.color.color_FF724F));
        }else {
            tv_tag.setTextColor(context.getResources().getColor(R.color.color_999999));
        }

        holder.getRootView().setOnClickListener(v -> {
            if(onItemClickListner!=null){
                onItemClickListner.onItemClickListner(holder.getRootView(),position);
            }
        });

    }
}
