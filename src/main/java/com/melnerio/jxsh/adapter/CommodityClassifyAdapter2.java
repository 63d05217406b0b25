/*
 * Binds category tabs from GoodsCategoryListBean entries the same way as the cat_name-based
 * classify adapter, but shows each entry's name field. The tab whose isClick flag is set gets
 * color_F40009 text and underline; the others get black text and a white underline. A tab click
 * reports the root view and position to the base adapter's listener and leaves selection changes
 * to the caller.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.GoodsCategoryListBean;

import java.util.List;

public class CommodityClassifyAdapter2 extends BaseRecyclerViewAdapter<GoodsCategoryListBean.DataDTO> {

    public CommodityClassifyAdapter2(Context context, int textViewResId) {
        super(context, textViewResId);
    }

    public void setList(List<GoodsCategoryListBean.DataDTO> commodityClassifyBeans){
        setBaseList(commodityClassifyBeans);
    }

    public void setManager(RecyclerView recyclerView , boolean isVerticl){
        this.setLayoutManager(recyclerView,isVerticl);
    }

    @Override
    protected void bindData(BaseViewHolder holder, GoodsCategoryListBean.DataDTO data, int position) {

        TextView tvTypeName = (TextView) holder.getView(R.id.tv_typeName);
        tvTypeName.setText(data.getName());

        ImageView img_typeLine = (ImageView) holder.getView(R.id.img_typeLine);

        // Both states set the text colour and the underline background, so a recycled holder never
        // keeps another tab's red marking; the underline view stays in place and only its colour
        // changes.
        if (data.isClick()) {
            tvTypeName.setTextColor(context.getResources().getColor(R.color.color_F40009));
            img_typeLine.setBackgroundResource(R.color.color_F40009);
        }else {
            tvTypeName.setTextColor(context.getResources().getColor(R.color.color_000000));
            img_typeLine.setBackgroundResource(R.color.color_ffffff);
        }

        holder.getRootView().setOnClickListener(v -> {
            if(onItemClickListner!=null){
                onItemClickListner.onItemClickListner(holder.getRootView(),position);
            }
        });
    }
}
