/*
 * Shows banner entries as icon-and-name tiles in a grid whose span count the caller sets. Entries
 * reach the base adapter through setList. bindData joins the shared image base URL with each file
 * path, loads the image with Glide and reports taps by position.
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
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

public class HomeList3Adapter extends BaseRecyclerViewAdapter<HomeBannerBean.DataBean.RowsBean> {

    public HomeList3Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<HomeBannerBean.DataBean.RowsBean> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, int spanCount) {
        this.setLayoutManager(mRecyclerView, spanCount);
    }

    @Override
    protected void bindData(BaseViewHolder holder, HomeBannerBean.DataBean.RowsBean datasBean, final int position) {
        // The view ids looked up here must exist in the layout passed to the constructor, so that
        // layout carries the same ids that HomeList1Adapter uses.
        ImageView img_icon=holder.getView(R.id.img_icon_HomeList1Adapter);
        TextView tv_name=holder.getView(R.id.tv_name_HomeList1Adapter);
        Glide.with(context).asBitmap().load(HttpRequests.getInstance().imgUrl+datasBean.getFilePath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_icon);
        tv_name.setText(datasBean.getBannerName());
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
