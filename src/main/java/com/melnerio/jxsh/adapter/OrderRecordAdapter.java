/*
 * Shows a list of order records, one row per order, and sends row taps back to the owning
 * OrderRecordActivity through handleClick with the row position and an action key.
 * onCreateViewHolder inflates a data-bound row layout, and onBindViewHolder fetches that binding
 * back from the row view to fill in images, text and status-dependent buttons. The list reference
 * is held until changeData swaps it and redraws every row.
 */
package com.melnerio.jxsh.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.OrderRecordActivity;
import com.melnerio.jxsh.bean.OrderRecordBean;
import com.melnerio.jxsh.databinding.ItemOrderrecordBinding;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.StringUtils;
import com.melnerio.jxsh.util.TvUtils;

import java.util.List;

public class OrderRecordAdapter extends RecyclerView.Adapter<OrderRecordAdapter.ViewHolder> {
    private OrderRecordActivity mContext;
    private List<OrderRecordBean.DataDTO.OrdersDTO> mList;
    /**
     * Overwritten on each bind with the order being bound, so it holds the last bound order, not
     * any particular row's.
     */
    private OrderRecordBean.DataDTO.OrdersDTO bean;

    public OrderRecordAdapter(OrderRecordActivity mContext, List<OrderRecordBean.DataDTO.OrdersDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The binding is kept on the root view, which is how onBindViewHolder finds it again
        // later.
        ItemOrderrecordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_orderrecord, viewGroup, false);
        ViewHolder recordViewHolder = new ViewHolder(binding.getRoot());
        return recordViewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Gets the binding created in onCreateViewHolder, because the holder keeps only the row
        // view.
        ItemOrderrecordBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
        bean = mList.get(i);
        binding.setBean(bean);
        // The shop logo and item icon URLs are the shared imgUrl prefix followed by each order's
        // path; DiskCacheStrategy.ALL caches both the fetched and the resized images.
        Glide.with(mContext)
                .asBitmap()
                .load(HttpRequests.getInstance().imgUrl + bean.getBusinessLogo())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivOrderShoppic);
        Glide.with(mContext)
                .asBitmap()
                .load(HttpRequests.getInstance().imgUrl + bean.getItemIcon())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivOrderPic);
        // An empty description clears the text, so a reused row does not keep the previous order's
        // description.
        if (!StringUtils.isEmpty(bean.getItemDescribe())) {
            binding.tvOrderShopcon.setText(Html.fromHtml(bean.getItemDescribe()));
        } else {
            binding.tvOrderShopcon.setText("");
        }
        binding.ivOrderStatus.setText(bean.getOrderStatusName());
        // For example, goodsNum 2 and payMoney 15 give "x2  ￥15".
        binding.tvOrderShopcount.setText("x" + bean.getGoodsNum() + "  ￥" + bean.getPayMoney());
        binding.tvOrderMoney.setText("￥" + bean.getPayMoney());
        TvUtils.setTvSizeWithS(binding.tvOrderMoney, 12, "￥");
        // Both buttons are hidden first because rows are reused; only statuses 7 and 99 show them
        // again, so no other status keeps buttons from an earlier row.
        binding.left.setVisibility(View.GONE);
        binding.right.setVisibility(View.GONE);
        switch (bean.getOrderStatus()) {
            case 0:
                binding.ivOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_CCCCCC));
                break;
            case 1:
                binding.ivOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
                break;
            case 2:
                binding.ivOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF7B00));
                break;
            // Status 7 shows both buttons: the left one sends "logistics" and the right one sends
            // "receive".
            case 7:
                binding.ivOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF7B00));
                binding.left.setVisibility(View.VISIBLE);
                binding.right.setVisibility(View.VISIBLE);
                binding.left.setOnClickListener(v -> {
                    mContext.handleClick(i, "logistics");
                });
                binding.right.setText("确认收货");
                binding.right.setOnClickListener(v -> {
                    mContext.handleClick(i, "receive");
                });
                break;
            // Status 99 shows only the right button, which sends "invite".
            case 99:
                binding.ivOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF7B00));
                binding.right.setVisibility(View.VISIBLE);
                binding.right.setText("+邀请好友");
                binding.right.setOnClickListener(v -> {
                    mContext.handleClick(i, "invite");
                });
                break;
            default:
                binding.ivOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FC4343));
                break;
        }
        // A tap anywhere on the row sends "item" for the same position.
        binding.llItem.setOnClickListener(v -> {
            mContext.handleClick(i, "item");
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as an empty list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Replaces the whole list and redraws all rows rather than updating single items.
     */
    public void changeData(List<OrderRecordBean.DataDTO.OrdersDTO> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
