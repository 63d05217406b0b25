/*
 * Binds a strip of category tabs from CotegoryListBean entries and shows each entry's cat_name.
 * The tab whose isClick flag is set gets red text and a red underline view. A click reports only
 * the root view and position through the base adapter's listener, so changing which item is
 * flagged and refreshing the list is up to the caller.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.CotegoryListBean;

import java.util.List;

//商品分类适配器
public class CommodityClassifyAdapter extends BaseRecyclerViewAdapter<CotegoryListBean.DataDTO> {

    public CommodityClassifyAdapter(Context context, int textViewResId) {
        super(context, textViewResId);
    }

    public void setList(List<CotegoryListBean.DataDTO> commodityClassifyBeans){
        setBaseList(commodityClassifyBeans);
    }

    public void setManager(RecyclerView recyclerView , boolean isVerticl){
        this.setLayoutManager(recyclerView,isVerticl);
    }

    @Override
    protected void bindData(BaseViewHolder holder, CotegoryListBean.DataDTO data, int position) {

        TextView tvTypeName = (TextView) holder.getView(R.id.tv_typeName);
        tvTypeName.setText(data.getCat_name());

        ImageView img_typeLine = (ImageView) holder.getView(R.id.img_typeLine);

        // The unselected branch paints the underline white rather than hiding it, so the line view
        // stays in the layout and only its colour changes between states.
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
