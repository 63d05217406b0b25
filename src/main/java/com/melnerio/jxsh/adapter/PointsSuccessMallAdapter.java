/*
 * Fills the recommended-goods list shown after a successful points order, binding
 * PointsMallListBean.DataBean rows into item_points_mall views. The layout is inflated with data
 * binding in onCreateViewHolder and recovered from itemView in onBindViewHolder, which sets the
 * bean, loads the icon with Glide and wires a row click back to PointsOrderConfirmSuccessActivity.
 * changeData replaces the list reference and redraws all rows.
 */
package com.melnerio.jxsh.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity;
import com.melnerio.jxsh.bean.PointsMallListBean;
import com.melnerio.jxsh.databinding.ItemPointsMallBinding;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

/**
 * 兑换商品成功订单确认-推荐商品列表适配器
 */
public class PointsSuccessMallAdapter extends RecyclerView.Adapter<PointsSuccessMallAdapter.ViewHolder> {

    private PointsOrderConfirmSuccessActivity mContext;
    private List<PointsMallListBean.DataBean> mList;
    /**
     * Overwritten on every bind, so it only ever holds the row bound last.
     */
    private PointsMallListBean.DataBean bean;

    public PointsSuccessMallAdapter(PointsOrderConfirmSuccessActivity context, List<PointsMallListBean.DataBean> list) {
        mContext = context;
        mList = list;

    }

    @Override
    public PointsSuccessMallAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPointsMallBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_points_mall, parent, false);
        return new PointsSuccessMallAdapter.ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(PointsSuccessMallAdapter.ViewHolder holder, int position) {
        ItemPointsMallBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bean = mList.get(position);
        binding.setBean(bean);
        // The whole row calls openDetailActivity with the position captured at bind time;
        // changeData triggers a rebind, which refreshes that position.
        binding.llAll.setOnClickListener(view -> mContext.openDetailActivity(position));
        if (!TextUtils.isEmpty(bean.getItemIcon())) {
            // itemIcon is appended directly to the imgUrl prefix; a failed load shows title_icon.
            Glide.with(mContext)
                    .asBitmap()
                    .load(HttpRequests.getInstance().imgUrl + bean.getItemIcon())
                    .error(R.mipmap.title_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivIcon);
        } else {
            // An empty itemIcon cancels any load still running from the view's previous row and
            // removes its old image, so recycled rows show no stale picture.
            Glide.with(mContext).clear(binding.ivIcon);
            binding.ivIcon.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Keeps the caller's list by reference; null leaves the list empty.
     */
    public void changeData(List<PointsMallListBean.DataBean> data) {
        mList = data;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
