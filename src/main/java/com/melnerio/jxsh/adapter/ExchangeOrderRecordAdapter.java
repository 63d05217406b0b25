/*
 * Binds each order to a data-binding row. The layout gets the bean, and this code sets the
 * picture, the description, the counts, the prices and the status colour. For status 7 it also
 * sets up the two action buttons. Every tap, on the row or on a button, calls the activity's
 * handleClick with the bound position and a tag of "item", "logistics" or "receive", so the
 * activity does all follow-up work. changeData swaps the list and redraws every row.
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
import com.melnerio.jxsh.activity.ExchangeOrderRecordActivity;
import com.melnerio.jxsh.bean.OrderRecordBean;
import com.melnerio.jxsh.databinding.ItemExchangeOrderrecordBinding;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.StringUtils;

import java.util.List;

/**
 * 兑换订单记录适配器: rows of points-mall orders, paid in 金币 and M豆. Row actions go back to
 * ExchangeOrderRecordActivity.handleClick with the row position and an action tag.
 */
public class ExchangeOrderRecordAdapter extends RecyclerView.Adapter<ExchangeOrderRecordAdapter.ViewHolder> {
    private ExchangeOrderRecordActivity mContext;
    private List<OrderRecordBean.DataDTO.OrdersDTO> mList;
    /**
     * Holds the row bound last. Each bind overwrites it, so it is only meaningful within one
     * onBindViewHolder call.
     */
    private OrderRecordBean.DataDTO.OrdersDTO bean;

    public ExchangeOrderRecordAdapter(ExchangeOrderRecordActivity mContext, List<OrderRecordBean.DataDTO.OrdersDTO> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating through DataBindingUtil attaches the binding to the root view, which is how
        // onBindViewHolder gets it back with getBinding.
        ItemExchangeOrderrecordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_exchange_orderrecord, viewGroup, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        ItemExchangeOrderrecordBinding binding = DataBindingUtil.getBinding(viewHolder.itemView);
        bean = mList.get(i);
        binding.setBean(bean);
        // The icon path is appended to the shared image host. A failed load shows title_icon.
        Glide.with(mContext)
                .asBitmap()
                .load(HttpRequests.getInstance().imgUrl + bean.getItemIcon())
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(binding.ivOrderPic);
        // A non-empty description is rendered as HTML markup. An empty or null one falls back to
        // the plain item name.
        if (!StringUtils.isEmpty(bean.getItemDescribe())) {
            binding.tvOrderShopcon.setText(Html.fromHtml(bean.getItemDescribe()));
        } else {
            binding.tvOrderShopcon.setText(bean.getItemName());
        }
        binding.ivOrderStatus.setText(bean.getOrderStatusName());
        // Example: goodsNum 3, payScore 120 and payMcoin 5 give "x3", "共3件 合计：", "120金币" and
        // "+5M豆".
        binding.tvOrderShopcount.setText("x" + bean.getGoodsNum());
        binding.tvPay.setText("共" + bean.getGoodsNum() + "件 合计：");
        binding.tvOrderScore.setText(bean.getPayScore() + "金币");
        binding.tvTotolMcoin.setText("+" + bean.getPayMcoin() + "M豆");
        // Rows are recycled, so both buttons start hidden and only status 7 (待收货) shows them.
        binding.left.setVisibility(View.GONE);
        binding.right.setVisibility(View.GONE);
        // Every branch sets the status text colour, so a recycled row never keeps the last order's
        // colour. Any status other than 0, 1, 2 and 7 is shown in red.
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
            case 7:
                binding.ivOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF7B00));
                binding.left.setVisibility(View.VISIBLE);
                binding.right.setVisibility(View.VISIBLE);
                // The listeners capture i, the position at the time of binding. The buttons keep
                // these listeners after recycling, but they are hidden for every other status.
                binding.left.setOnClickListener(v -> mContext.handleClick(i, "logistics"));
                binding.right.setText("确认收货");
                binding.right.setOnClickListener(v -> mContext.handleClick(i, "receive"));
                break;
            default:
                binding.ivOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FC4343));
                break;
        }
        binding.llItem.setOnClickListener(v -> mContext.handleClick(i, "item"));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Keeps the given list itself rather than a copy. notifyDataSetChanged then rebinds every
     * visible row.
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
