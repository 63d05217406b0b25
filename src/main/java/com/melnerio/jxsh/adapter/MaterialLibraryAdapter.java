/*
 * Shows material library items either as image tiles or as video players, and the static type set
 * through setList picks the mode for the whole list (1 for images, 2 for videos). In image mode
 * each tile loads its url through Glide, and a tap flips the item's isClick and its check icon
 * before the base click listener is told. In video mode the row only gives the url to the player
 * and shows the check state. The static vv_check2 is reassigned on every bind and shared by all
 * instances, and in image mode each bind pauses playback through it.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.MaterialLibraryBean;
import com.melnerio.jxsh.view.ZQMediaManager;
import com.melnerio.jxsh.view.ZQVideoPlayerStandard;

import java.util.List;

/**
 * 素材库
 */
public class MaterialLibraryAdapter extends BaseRecyclerViewAdapter<MaterialLibraryBean>{

    /**
     * Static, so one value serves every instance of this adapter; a value other than 1 or 2
     * matches no case, and neither section's visibility is changed.
     */
    public static int type;//1.图片2.视频

    public MaterialLibraryAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    /**
     * Stores the items and writes the display mode into the static type, so the mode also changes
     * for any other instance that binds afterwards.
     */
    public void setList(List<MaterialLibraryBean> list, int type){
        setBaseList(list);
        MaterialLibraryAdapter.type=type;
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        setLayoutManager(mRecyclerView, isVertical);
    }
    public void setManager(RecyclerView mRecyclerView, int num) {
        setLayoutManager(mRecyclerView, num);
    }

    /**
     * Refers to the player of whichever row was bound last, not to any particular item.
     */
    public static ZQVideoPlayerStandard vv_check2;
    @Override
    protected void bindData(BaseViewHolder holder, MaterialLibraryBean data, int position) {
        RelativeLayout rl_imgView=holder.getView(R.id.rl_imgView);
        ImageView img_check=holder.getView(R.id.img_check);
        ImageView img_icon=holder. getView(R.id.img_icon);

        RelativeLayout rl_videoView=holder.getView(R.id.rl_videoView);
        ImageView img_check2=holder.getView(R.id.img_check2);
        vv_check2=holder.getView(R.id.vv_check2);

        switch (type){
            case 1:
                rl_imgView.setVisibility(View.VISIBLE);
                rl_videoView.setVisibility(View.GONE);
                if (data.isClick()) {
                    img_check.setImageResource(R.mipmap.check2_true);
                } else {
                    img_check.setImageResource(R.mipmap.check2_false);
                }
                Glide.with(context).asBitmap()
                        .load(data.getUrl())
                        .error(R.mipmap.title_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(img_icon);
                // The flag and icon are flipped before the listener runs, so the listener sees the
                // new state; tapping a selected tile clears it and the icon shows check2_false.
                img_icon.setOnClickListener(view -> {
                    if (data.isClick()) {
                        data.setClick(false);
                        img_check.setImageResource(R.mipmap.check2_false);
                    } else {
                        data.setClick(true);
                        img_check.setImageResource(R.mipmap.check2_true);
                    }
                    if (onItemClickListner!=null){
                        onItemClickListner.onItemClickListner(holder.getRootView(),position);
                    }
                });
                // Any exception from either pause call is caught and dropped, so binding of the
                // image tile still completes.
                try {
                    ZQMediaManager.pause();
                    vv_check2.onStatePause();
                } catch (Exception e) {
                }
                break;
            case 2:
                rl_imgView.setVisibility(View.GONE);
                rl_videoView.setVisibility(View.VISIBLE);
                // Video rows attach no click handling here, so their check icon only reflects
                // isClick as it stands.
                vv_check2.setUp(data.getUrl(), 1, "");
                if (data.isClick()) {
                    img_check2.setImageResource(R.mipmap.check2_true);
                } else {
                    img_check2.setImageResource(R.mipmap.check2_false);
                }
                break;
        }
    }
}
