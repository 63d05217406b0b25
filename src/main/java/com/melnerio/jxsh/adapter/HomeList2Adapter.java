/*
 * Lays out banner rows as cards that each take about half of a width given at construction, with
 * an animated GIF on each card. The width is stored once and reused by every bind. setList and
 * setManager pass their work to the base adapter, and taps report the bound position.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.HomeBannerBean;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

public class HomeList2Adapter extends BaseRecyclerViewAdapter<HomeBannerBean.DataBean.RowsBean> {

    /**
     * The caller passes this width in, and each card is sized from it in pixels, so it must be
     * known before the adapter is built.
     */
    private int width;
    public HomeList2Adapter(Context context, int layoutId,int width) {
        super(context, layoutId);
        this.width=width;
    }
    public void setList(List<HomeBannerBean.DataBean.RowsBean> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        this.setLayoutManager(mRecyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, HomeBannerBean.DataBean.RowsBean datasBean, final int position) {
        RelativeLayout list2View=holder.getView(R.id.list2View);
        ImageView img_bg=holder.getView(R.id.img_bg_HomeList2Adapter);
        // Each card is half the width less 15 px, so a width of 1080 gives 525. New params are
        // built on every bind, so each card gets the same width and fills its parent's height.
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(width/2-15, ViewGroup.LayoutParams.MATCH_PARENT);
        list2View.setLayoutParams(layoutParams);
        // asGif decodes the file as an animation rather than as a still bitmap.
        Glide.with(context).asGif().load(HttpRequests.getInstance().imgUrl+datasBean.getFilePath()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_bg);
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
