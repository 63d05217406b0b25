/*
 * Fills a home-screen grid with an icon and a title for each entry. setList hands the entries to
 * the base adapter and setManager sets a span count. bindData loads each logo with Glide and
 * reports taps with the position the row was bound with.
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
import com.melnerio.jxsh.bean.HomeBean;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

public class HomeList1Adapter extends BaseRecyclerViewAdapter<HomeBean.DataBean> {

    public HomeList1Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<HomeBean.DataBean> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, int spanCount) {
        this.setLayoutManager(mRecyclerView, spanCount);
    }

    @Override
    protected void bindData(BaseViewHolder holder, HomeBean.DataBean datasBean, final int position) {
        ImageView img_icon=holder.getView(R.id.img_icon_HomeList1Adapter);
        TextView tv_name=holder.getView(R.id.tv_name_HomeList1Adapter);
        // The logo field holds a path relative to the shared image base URL from HttpRequests. The
        // full address is that base joined directly to the path, with no separator added here.
        Glide.with(context).asBitmap().load(HttpRequests.getInstance().imgUrl+datasBean.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_icon);
        tv_name.setText(datasBean.getTitle());
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
