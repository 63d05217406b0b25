/*
 * Renders material-share entries as numbered text tabs and styles the selected one. The caller
 * supplies items through setList and a layout manager through setManager, and both are passed to
 * the base adapter. Each bind reads the item's click flag to pick the colour and weight. A tap
 * sends the row's position to the base adapter's listener, so the caller must change the flags and
 * rebind.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.CommodityDetailsBean;

import java.util.List;

public class FodderListAdapter extends BaseRecyclerViewAdapter<CommodityDetailsBean.DataDTO.GoodsDetailResponseDTO.GoodsDetailsDTO.MaterialListDTO> {

    public FodderListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<CommodityDetailsBean.DataDTO.GoodsDetailResponseDTO.GoodsDetailsDTO.MaterialListDTO> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        this.setLayoutManager(mRecyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CommodityDetailsBean.DataDTO.GoodsDetailResponseDTO.GoodsDetailsDTO.MaterialListDTO datasBean, final int position) {
        TextView tv_name=holder.getView(R.id.tv_name);
        // The label ends in a 1-based counter taken from the position rather than from the item,
        // so position 0 shows "(1)" and position 2 shows "(3)".
        tv_name.setText("素材分享("+(position + 1)+")");
        // Both branches set colour and bold, because a recycled view may still carry the styling
        // of the item it showed before.
        if (datasBean.isIcClick()){
            tv_name.setTextColor(context.getResources().getColor(R.color.color_000000));
            tv_name.getPaint().setFakeBoldText(true);
        }else {
            tv_name.setTextColor(context.getResources().getColor(R.color.color_333333));
            tv_name.getPaint().setFakeBoldText(false);
        }
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
