/*
 * Shows the goods' description pictures in a RecyclerView, one picture per row. Callers pass the
 * list to setList and choose the orientation with setManager, which only forward to the base
 * adapter. Each bound row loads one picture from the image host.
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

//拼团商品详情图片列表适配器
public class PDCommodityDetailsAdapter extends BaseRecyclerViewAdapter<GroupGoodsDetailBean.DataDTO.GoodsDesDTO> {

    /**
     * The description pictures of a group-buy goods, one full-width picture a row.
     */
    public PDCommodityDetailsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<GroupGoodsDetailBean.DataDTO.GoodsDesDTO> list) {
        setBaseList(list);
    }

    /**
     * isVertical picks the direction handed to the base adapter's setLayoutManager.
     */
    public void setManager(RecyclerView recyclerView, boolean isVertical) {
        this.setLayoutManager(recyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, GroupGoodsDetailBean.DataDTO.GoodsDesDTO data, int position) {
        // The layout given to the constructor must contain img_icon.
        ImageView img_icon = holder.getView(R.id.img_icon);
        // No error image is set here, unlike in the thumbnail adapter. DiskCacheStrategy.ALL keeps
        // the picture on disk, so scrolling back reuses it.
        Glide.with(context)
                .asBitmap()
                .load(HttpRequests.getInstance().imgUrl + data.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_icon);
    }
}
