/*
 * Horizontal list of popular goods. setList feeds the base adapter and setManager chooses the
 * orientation. bindData fills each row with the goods picture, its name and its price after the
 * coupon, then reports taps through onItemClickListner with the row position.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.TodaySPopularBean;
import com.melnerio.jxsh.util.DisplayUtils;

import java.util.List;

//拼多多今日爆款横向列表适配器
public class PDDListAdapter extends BaseRecyclerViewAdapter<TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO> {

    /**
     * A horizontal strip of popular goods: picture, name and price after coupon. A tap is reported
     * through onItemClickListner.
     */
    public PDDListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView recyclerView, boolean isVertical) {
        this.setLayoutManager(recyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, TodaySPopularBean.DataDTO.GoodsBasicDetailResponseDTO.ListDTO data, int position) {
        ImageView img_bg = holder.getView(R.id.img_bg);
        TextView tv_name = holder.getView(R.id.tv_name);
        // Example for tv_money: min_group_price 1990 minus coupon_discount 500 leaves 1490, which
        // is passed to fenToYuan as the string "1490".
        TextView tv_money = holder.getView(R.id.tv_money);

        // The goods image address is loaded exactly as given, with no image-host prefix.
        Glide.with(context)
                .asBitmap()
                .load(data.getGoods_image_url())
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_bg);
        tv_name.setText(data.getGoods_name());
        // Prices are in fen; the coupon is taken off before conversion, as in CommodityListAdapter2.
        tv_money.setText("￥" + DisplayUtils.fenToYuan("" + (data.getMin_group_price() - data.getCoupon_discount())));

        // The listener is checked for null at tap time, so it may be set after the rows are bound.
        // The reported position is the one captured at bind time.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }
}
