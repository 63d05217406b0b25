/*
 * Shows the media chosen for an upload as tiles. Each tile loads its url through Glide with the
 * add icon as both placeholder and error image, and img_icon marks entries whose file type is not
 * 1. Row taps pass the row view and its position to the base click listener.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.PicBean;
import com.melnerio.jxsh.util.BitmapUtil;

import java.util.List;

/**
 * 上传图片
 */
public class MaterialUploadPicAdapter extends BaseRecyclerViewAdapter<PicBean> {

    public MaterialUploadPicAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    public void setList(List<PicBean> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        setLayoutManager(mRecyclerView, isVertical);
    }

    public void setManager(RecyclerView mRecyclerView, int num) {
        setLayoutManager(mRecyclerView, num);
    }

    @Override
    protected void bindData(BaseViewHolder holder, PicBean data, int position) {
        ImageView img_type = holder.getView(R.id.img_type);
        ImageView img_icon = holder.getView(R.id.img_icon);
        ImageView img_bg = holder.getView(R.id.img_bg);

        // Because the placeholder and the error image are the same add icon, an item whose url is
        // empty or fails to load looks like an add tile.
        Glide.with(context).asBitmap()
                .load(data.getImgUrl())
                .placeholder(R.mipmap.icon_material_add)
                .error(R.mipmap.icon_material_add)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_type);

        // A file type other than 1 shows img_icon, and type 1 hides it. An empty url leaves the
        // icon hidden.
        if (!TextUtils.isEmpty(data.getImgUrl())) {
            if (BitmapUtil.getFileType(data.getImgUrl()) != 1) {
                img_icon.setVisibility(View.VISIBLE);
            } else {
                img_icon.setVisibility(View.GONE);
            }
        } else {
            img_icon.setVisibility(View.GONE);
        }

        // Set again on each bind with the position captured at that moment, and nothing happens
        // when no listener is set.
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }
}
