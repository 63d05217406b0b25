/*
 * Shows each child category as a cover image loaded with Glide and reports taps by position. Items
 * arrive through setList and the layout manager through setManager, and both are passed to the
 * base adapter. bindData then runs once for each bound row.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.ClassifyBean;

import java.util.List;

public class GetACouponContentListAdapter extends BaseRecyclerViewAdapter<ClassifyBean.ChildDataBean> {

    public GetACouponContentListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<ClassifyBean.ChildDataBean> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        this.setLayoutManager(mRecyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, ClassifyBean.ChildDataBean datasBean, final int position) {
        ImageView img_bg=holder.getView(R.id.img_bg_GetACouponContentListAdapter);
        // The cover URL is used exactly as the item gives it, with no base image URL in front.
        // DiskCacheStrategy.ALL keeps both the original and the resized bitmaps in the disk cache.
        Glide.with(context).asBitmap().load(datasBean.getCoverPicture()).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_bg);
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
