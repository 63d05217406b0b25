/*
 * Shows material items as either a video player or an image, chosen from each item's string. Every
 * item is a URL or path, and bindData checks it for a list of video extensions. For a video it
 * shows the player and hides the image, and for anything else it does the reverse. The static
 * player field is reassigned on every bind, so it points to the player of whichever row was bound
 * last, across all instances of this class.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.view.ZQVideoPlayerStandard;

import java.util.List;

public class ImgMaterialAdapter extends BaseRecyclerViewAdapter<String> {

    public static ZQVideoPlayerStandard vv_check2;
    public ImgMaterialAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<String> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        this.setLayoutManager(mRecyclerView, isVertical);
    }
    public void setManager(RecyclerView mRecyclerView, int spanCount) {
        this.setLayoutManager(mRecyclerView, spanCount);
    }

    @Override
    protected void bindData(BaseViewHolder holder, String datasBean, final int position) {
        ImageView img_bg=holder.getView(R.id.img_type);
        // This is assigned before the type check so that both branches can set the player's
        // visibility.
        vv_check2=holder.getView(R.id.vv_check2);
        //视频
        if (datasBean.contains(".mp4")||datasBean.contains(".m4v")||datasBean.contains(".avi")
                ||datasBean.contains(".dat")||datasBean.contains(".mkv")||datasBean.contains(".flv")
                ||datasBean.contains(".vob")||datasBean.contains(".mov")||datasBean.contains(".3gp")
                ||datasBean.contains(".mpg")||datasBean.contains(".mpeg")||datasBean.contains(".mpe")
                ||datasBean.contains(".rm")||datasBean.contains(".rmvb")||datasBean.contains(".wmv")
                ||datasBean.contains(".asf")||datasBean.contains("asx")){
            // The test uses contains rather than endsWith, so an extension anywhere in the string
            // counts, and "a.mp4?x=1" is treated as a video.
            vv_check2.setVisibility(View.VISIBLE);
            img_bg.setVisibility(View.GONE);
            vv_check2.setUp(datasBean,1,"");
        }else {
            // Images get a placeholder while loading, and the same drawable is shown if loading
            // fails.
            vv_check2.setVisibility(View.GONE);
            img_bg.setVisibility(View.VISIBLE);
            Glide.with(context).asBitmap().load(datasBean).placeholder(R.mipmap.icon_material_add).error(R.mipmap.icon_material_add).diskCacheStrategy(DiskCacheStrategy.ALL).into(img_bg);
        }
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
