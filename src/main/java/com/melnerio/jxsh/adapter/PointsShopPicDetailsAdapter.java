/*
 * Shows a list of image address strings, one image per row, on top of BaseRecyclerViewAdapter,
 * which supplies the list storage, the context and the click-listener fields. setList hands the
 * list to the base class, and both setManager overloads pass the layout-manager choice through.
 * bindData loads each string into img_icon with Glide. A row click goes to onItemClickListner2
 * with the position and a fixed third argument of 1.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.util.LogUtil;

import java.util.List;

/**
 * [积分商铺-图片化-详情]适配器
 */
public class PointsShopPicDetailsAdapter extends BaseRecyclerViewAdapter<String> {

    public PointsShopPicDetailsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<String> bean) {
        setBaseList(bean);
    }

    /**
     * Both overloads forward to the base setLayoutManager, which decides what the boolean or int
     * selects.
     */
    public void setManager(RecyclerView recyclerView, boolean flag) {
        setLayoutManager(recyclerView, flag);
    }

    public void setManager(RecyclerView recyclerView, int flag) {
        setLayoutManager(recyclerView, flag);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, String bean, final int position) {
        ImageView img_icon = holder.getView(R.id.img_icon);

        // The string is the Glide model as-is, with no imgUrl prefix, so each entry must already
        // be a complete loadable address.
        Glide.with(context)
                .asBitmap()
                .load(bean)
                .listener(new RequestListener<Bitmap>() {
                    // Returning false from both callbacks lets Glide go on and update img_icon
                    // itself; returning true would tell Glide the listener had handled the target.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        LogUtil.e("========");
                        return false;
                    }
                })
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_icon);

        // onItemClickListner2 is checked when the click happens, so a listener set after binding
        // still receives clicks; the position is the one captured at bind time.
        holder.getRootView().setOnClickListener(view -> {
            if(null != onItemClickListner2){
                onItemClickListner2.onItemClickListner2(holder.getRootView(), position,1);
            }
        });

    }
}
