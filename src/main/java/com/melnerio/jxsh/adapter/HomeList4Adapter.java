/*
 * Lists films with a poster, a grade and a name, and rounds each poster's corners after it loads.
 * setList and setManager pass their work to the base adapter. bindData starts an asynchronous
 * Glide load into a custom target, fills in the text at once and forwards taps with the bound
 * position.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.MovieListBean;

import java.util.List;

public class HomeList4Adapter extends BaseRecyclerViewAdapter<MovieListBean.DataBeanX.DataBean> {
    public HomeList4Adapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<MovieListBean.DataBeanX.DataBean> list) {
        this.setBaseList(list);
    }

    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        this.setLayoutManager(mRecyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MovieListBean.DataBeanX.DataBean datasBean, final int position) {
        ImageView img_bg = (ImageView) holder.getView(R.id.img_bg_HomeList4Adapter);
        TextView tv_number = (TextView) holder.getView(R.id.tv_number_HomeList4Adapter);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name_HomeList4Adapter);
        // Loading into a BitmapImageViewTarget instead of straight into the view lets setResource
        // replace the plain bitmap with a rounded drawable once the image arrives.
        Glide.with(this.context).asBitmap().load(datasBean.getPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new BitmapImageViewTarget(img_bg) {
            @Override
            protected void setResource(Bitmap resource) {
                // The base call sets the plain bitmap first. The next lines wrap that same bitmap
                // in a RoundedBitmapDrawable with a 10 px corner radius and set it on top, so the
                // rounded version is the one that stays visible.
                super.setResource(resource);
                RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(HomeList4Adapter.this.context.getResources(), resource);
                circularBitmapDrawable.setCornerRadius(10.0F);
                img_bg.setImageDrawable(circularBitmapDrawable);
            }
        });
        tv_number.setText(datasBean.getGrade());
        tv_name.setText(datasBean.getName());
        holder.getRootView().setOnClickListener((view) -> {
            if (this.onItemClickListner != null) {
                this.onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }

        });
    }
}
