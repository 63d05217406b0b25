/*
 * Lists points-mall goods as data-binding rows. The layout gets the bean, and this code adds the
 * icon and the tap handling. Inside PointsMallActivity a tap calls openDetailActivity with the
 * position, so the activity picks the goods. In any other host the details screen opens by goods
 * id through JumpActivityUtils. changeData replaces the list and redraws every row.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.PointsMallActivity;
import com.melnerio.jxsh.bean.PointsMallListBean;
import com.melnerio.jxsh.databinding.ItemPointsMallBinding;
import com.melnerio.jxsh.https.HttpRequests;
import com.melnerio.jxsh.util.JumpActivityUtils;

import java.util.List;

/**
 * 积分商城商品列表适配器, shown by the points mall and the task centre. A tap opens the goods'
 * details: through PointsMallActivity.openDetailActivity when that screen hosts the list,
 * directly otherwise.
 */
public class PointsMallAdapter extends RecyclerView.Adapter<PointsMallAdapter.ViewHolder> {

    private Context mContext;
    private List<PointsMallListBean.DataBean> mList;
    /**
     * The row bound last. Each bind overwrites it.
     */
    private PointsMallListBean.DataBean bean;

    public PointsMallAdapter(Context context, List<PointsMallListBean.DataBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemPointsMallBinding binding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_points_mall, parent, false);
        return new ViewHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemPointsMallBinding binding = DataBindingUtil.getBinding(holder.itemView);
        bean = mList.get(position);
        binding.setBean(bean);
        // The id is copied to a local before the listener is built. The lambda must carry this
        // row's id, while bean will point at another row once the next row binds.
        String goodsId = bean.getGoodsId();
        binding.llAll.setOnClickListener(view -> {
            // The host type is checked when the tap happens, on the context given to the
            // constructor.
            if (mContext instanceof PointsMallActivity) {
                ((PointsMallActivity) mContext).openDetailActivity(position);
            } else {
                JumpActivityUtils.openPointsShopDetailsActivity(mContext, goodsId);
            }
        });
        // A null or empty icon path skips the network load.
        if (!TextUtils.isEmpty(bean.getItemIcon())) {
            Glide.with(mContext)
                    .asBitmap()
                    .load(HttpRequests.getInstance().imgUrl + bean.getItemIcon())
                    .error(R.mipmap.title_icon)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(binding.ivIcon);
        } else {
            // Clearing first cancels any Glide request still pending for this recycled view.
            // Without it, an older row's picture could arrive after the placeholder has been set.
            Glide.with(mContext).clear(binding.ivIcon);
            binding.ivIcon.setImageResource(R.mipmap.title_icon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return null == mList ? 0 : mList.size();
    }

    public void changeData(List<PointsMallListBean.DataBean> data) {
        mList = data;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
