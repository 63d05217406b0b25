/*
 * Binds prize records into data-bound rows and sends row taps back to the owning activity.
 * onCreateViewHolder inflates the binding, onBindViewHolder looks it up again from the item view,
 * and changeData swaps the whole list and redraws. The list is held as given, so getItemCount
 * reads its current size, or 0 when it is null.
 */
package com.melnerio.jxsh.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.EntifyPrizeRecordActivity;
import com.melnerio.jxsh.bean.EntityListean;
import com.melnerio.jxsh.databinding.ItemEntityRecordBinding;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

/**
 * 实体奖品记录适配器. A prize without a delivery address is still to be claimed and offers
 * "receive"; one with an address has been claimed and offers "logistics". Row actions go back to
 * EntifyPrizeRecordActivity.handleClick.
 */
public class EntityRecordAdapter extends RecyclerView.Adapter<EntityRecordAdapter.ViewHolder> {
    private EntifyPrizeRecordActivity mContext;
    private List<EntityListean.PrizeInfo> mList;
    private EntityListean.PrizeInfo bean;

    public EntityRecordAdapter(EntifyPrizeRecordActivity context, List<EntityListean.PrizeInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemEntityRecordBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_entity_record, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The binding was attached to the root at inflate time, so getBinding finds it without the
        // holder keeping it.
        ItemEntityRecordBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bean = mList.get(position);
        binding.setBean(bean);
        // The picture path is joined to the image host; a failed load shows the title_icon mipmap.
        if (!TextUtils.isEmpty(bean.getPrizeImg())) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(HttpRequests.getInstance().imgUrl + bean.getPrizeImg())
                    .error(R.mipmap.title_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivEntityPic);
        } else {
            // Without a picture the view is cleared, so a recycled row never keeps the image, or a
            // late load, of an earlier prize.
            Glide.with(mContext).clear(binding.ivEntityPic);
            binding.ivEntityPic.setImageDrawable(null);
        }
        // Reset on every bind so a recycled row shows the buttons again.
        binding.rlButton.setVisibility(View.VISIBLE);
        // An empty or null address decides the state: no address gives 待领取 with receive shown, and
        // any address gives 已领取 with logistics shown.
        if (TextUtils.isEmpty(bean.getDetailAddress())) {
            binding.tvEntityStatus.setText("待领取");
            binding.tvEntityStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF7B00));
            binding.receive.setVisibility(View.VISIBLE);
            binding.logistics.setVisibility(View.GONE);
        } else {
            binding.tvEntityStatus.setText("已领取");
            binding.tvEntityStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            binding.receive.setVisibility(View.GONE);
            binding.logistics.setVisibility(View.VISIBLE);
        }
        // Each action passes the bound position and a fixed key that handleClick tells apart.
        binding.receive.setOnClickListener(v -> mContext.handleClick(position, "receive"));
        binding.logistics.setOnClickListener(v -> mContext.handleClick(position, "logistics"));
        binding.llItem.setOnClickListener(v -> mContext.handleClick(position, "item"));
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    /**
     * Replaces the list rather than copying it; all rows are rebound.
     */
    public void changeData(List<EntityListean.PrizeInfo> data) {
        mList = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
