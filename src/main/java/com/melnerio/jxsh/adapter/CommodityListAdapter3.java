/*
 * Grid adapter for self-operated goods: setList hands the rows to the base adapter, the setManager
 * overloads pass the RecyclerView on to its layout-manager setup, and bindData fills each card and
 * wires the tap.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.ZiYingBean;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

//自营商品列表适配器
public class CommodityListAdapter3 extends BaseRecyclerViewAdapter<ZiYingBean.DataDTO.GoodsListDTO> {

    /**
     * Self-operated group goods in a grid: picture, name, sale price, struck-through original
     * price and sales. A tap on the card is reported through onItemClickListner.
     */
    public CommodityListAdapter3(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<ZiYingBean.DataDTO.GoodsListDTO> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView recyclerView, boolean isVertical) {
        this.setLayoutManager(recyclerView, isVertical);
    }

    public void setManager(RecyclerView recyclerView, int number) {
        this.setLayoutManager(recyclerView, number);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ZiYingBean.DataDTO.GoodsListDTO data, int position) {
        ImageView img_bg = holder.getView(R.id.img_bg);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_laterOnMoney = holder.getView(R.id.tv_laterOnMoney);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_yishou = holder.getView(R.id.tv_yishou);

        // itemIcon is a path on the image host.
        Glide.with(context)
                .asBitmap()
                .load(HttpRequests.getInstance().imgUrl + data.getItemIcon())
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_bg);
        tv_name.setText(data.getItemName());
        // The sale price is shown as given, while the original price gets a ￥ prefix.
        tv_laterOnMoney.setText(data.getSalePrice());
        tv_money.setText("￥" + data.getOriginPrice());
        // setFlags replaces the paint's flags rather than adding to them, so anti-aliasing is set
        // again alongside the strike-through; because it runs on every bind, each recycled card
        // keeps it.
        tv_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // The sales count follows the label directly; for example, 12 shows as 已售12.
        tv_yishou.setText("已售" + data.getSaled());

        // The position is captured on each bind, so a recycled card reports its current row.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }
}
