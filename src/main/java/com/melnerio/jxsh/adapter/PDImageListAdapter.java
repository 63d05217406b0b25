/*
 * Thumbnail strip of the group-buy goods pictures. Each row loads its picture from the image host
 * and gets a selected or normal frame from the item's isClick flag. A tap reports the row position
 * through onItemClickListner. The adapter never changes isClick, so a new frame appears only after
 * the flag changes and the row is bound again.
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
import com.melnerio.jxsh.bean.GroupGoodsDetailBean;
import com.melnerio.jxsh.https.HttpRequests;

import java.util.List;

//拼团商品详情缩略图列表适配器
public class PDImageListAdapter extends BaseRecyclerViewAdapter<GroupGoodsDetailBean.DataDTO.GoodsIconsDTO> {

    /**
     * Thumbnails of the goods pictures. The one whose isClick() is true (the banner's current
     * page) gets a highlighted frame. A tap is reported through onItemClickListner.
     */
    public PDImageListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<GroupGoodsDetailBean.DataDTO.GoodsIconsDTO> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView recyclerView, boolean isVertical) {
        this.setLayoutManager(recyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, GroupGoodsDetailBean.DataDTO.GoodsIconsDTO data, int position) {
        ImageView img_icon = holder.getView(R.id.img_icon);

        // A failed load falls back to title_icon.
        Glide.with(context)
                .asBitmap()
                .load(HttpRequests.getInstance().imgUrl + data.getUrl())
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_icon);
        // Both cases set a background, so a recycled row loses any earlier highlight.
        holder.getRootView().setBackgroundResource(data.isClick() ? R.drawable.shape_pdimg_selected : R.drawable.shape_pdimg_normal);

        // The listener is checked for null at tap time, so it can be registered after binding.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }
}
