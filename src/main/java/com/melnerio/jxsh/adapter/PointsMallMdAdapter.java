/*
 * Binds MdouDetailListBean.ThirdDataBean rows into item_points_mall_md views for
 * PointsMallJfMdDetailActivity, using data binding for the text and Glide for the icon.
 * onCreateViewHolder inflates a binding whose root becomes the holder's itemView, and
 * onBindViewHolder later recovers that same binding from itemView, so both must use the same
 * layout. changeData swaps in a new list reference and redraws every row.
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
import com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity;
import com.melnerio.jxsh.bean.MdouDetailListBean;
import com.melnerio.jxsh.databinding.ItemPointsMallMdBinding;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

public class PointsMallMdAdapter extends RecyclerView.Adapter<PointsMallMdAdapter.ViewHolder> {

    private PointsMallJfMdDetailActivity mContext;
    private List<MdouDetailListBean.ThirdDataBean> mList;
    /**
     * Holds whichever row was bound last; each onBindViewHolder overwrites it, so it does not
     * belong to any one holder.
     */
    private MdouDetailListBean.ThirdDataBean bean;

    public PointsMallMdAdapter(PointsMallJfMdDetailActivity context, List<MdouDetailListBean.ThirdDataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPointsMallMdBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_points_mall_md, parent, false);
        return new PointsMallMdAdapter.ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getBinding returns the binding that onCreateViewHolder inflated for this root view.
        ItemPointsMallMdBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bean = mList.get(position);
        binding.setBean(bean);
        // A null or empty pic starts no load, and ivIcon is cleared.
        if (!TextUtils.isEmpty(bean.getPic())) {
            // The pic path is appended directly to the imgUrl prefix with no separator added.
            Glide.with(mContext)
                    .asBitmap()
                    .load(HttpRequests.getInstance().imgUrl + bean.getPic())
                    .error(R.mipmap.title_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivIcon);
        } else {
            // Clearing cancels any load still pending from this view's previous row, which could
            // otherwise finish later and put that row's image here.
            Glide.with(mContext).clear(binding.ivIcon);
            binding.ivIcon.setImageDrawable(null);
        }
        // detailType 1 gets color_333333 and every other value, 0 included, gets color_FF7B00.
        // Both branches set a colour because a recycled view may come from a row of the other
        // kind.
        if (bean.getDetailType() == 1) {
            binding.tvScore.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        } else {
            binding.tvScore.setTextColor(mContext.getResources().getColor(R.color.color_FF7B00));
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return null == mList ? 0 : mList.size();
    }

    /**
     * The list is kept by reference, so later changes to it show up on the next bind; passing null
     * empties the view.
     */
    public void changeData(List<MdouDetailListBean.ThirdDataBean> data) {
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
