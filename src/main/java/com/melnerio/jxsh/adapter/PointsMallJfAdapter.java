/*
 * Lists gold-coin records as data-binding rows. The layout gets the bean, and this code then sets
 * the icon and a signed, coloured score after the layout's own bindings have run. changeData
 * replaces the list and redraws every row.
 */
package com.melnerio.jxsh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity;
import com.melnerio.jxsh.bean.GoldenDetailListBean;
import com.melnerio.jxsh.databinding.ItemPointsMallJfMdBinding;

import java.util.List;

/**
 * 金币明细适配器: one points record a row. accountType 1 is a deduction (grey, "-"), 2 a gain
 * (orange, "+").
 */
public class PointsMallJfAdapter extends RecyclerView.Adapter<PointsMallJfAdapter.ViewHolder> {

    /**
     * Used only as the context for inflating rows and reading colours.
     */
    private PointsMallJfMdDetailActivity mContext;
    private List<GoldenDetailListBean.ThirdDataBean> mList;
    private GoldenDetailListBean.ThirdDataBean bean;

    public PointsMallJfAdapter(PointsMallJfMdDetailActivity context, List<GoldenDetailListBean.ThirdDataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPointsMallJfMdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_points_mall_jf_md, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemPointsMallJfMdBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bean = mList.get(position);
        binding.setBean(bean);
        // The score text is bound by the layout; it is rewritten here with its sign once the
        // pending binding has run, so the sign is not overwritten.
        binding.executePendingBindings();
        // Every row shows the same title_icon.
        binding.ivIcon.setImageResource(R.mipmap.title_icon);
        // Only accountType 1 counts as a deduction; any other value, not just 2, takes the "+"
        // branch. Example: a score of 30 with type 1 shows "-30" in grey, and with type 2 it shows
        // "+30" in orange.
        if (bean.getAccountType() == 1) {
            binding.tvScore.setText("-" + bean.getScore());
            binding.tvScore.setTextColor(mContext.getResources().getColor(R.color.color_999999));
        } else {
            binding.tvScore.setText("+" + bean.getScore());
            binding.tvScore.setTextColor(mContext.getResources().getColor(R.color.color_FF7B00));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == mList ? 0 : mList.size();
    }

    /**
     * Keeps the given list itself. notifyDataSetChanged rebinds every row.
     */
    public void changeData(List<GoldenDetailListBean.ThirdDataBean> data) {
        mList = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
