/*
 * Lists material posts, each with an avatar, a nickname, a description, a nested three-column grid
 * of its pictures and videos, and delete, save and share actions. The three actions report to
 * onItemClickListner2 with codes 1, 2 and 3, and the delete action is shown only when hasUpload is
 * set. save(position) downloads the media of one row on its own. Image urls each start a separate
 * Glide load that writes to the gallery, while video urls are collected and saved one after
 * another by SaveVideoHelper, each callback starting the next.
 */
package com.melnerio.jxsh.adapter;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.MaterialLibraryBean;
import com.melnerio.jxsh.bean.MaterialListBean;
import com.melnerio.jxsh.util.BitmapUtil;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.util.SaveVideoHelper;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.RoundAngleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 素材列表
 */
public class MaterialListAdapter extends BaseRecyclerViewAdapter<MaterialListBean.ThirdDataBean> {

    /**
     * Read during each bind, so a change shows only on rows bound after setHasUpload is called.
     */
    boolean hasUpload = false;

    public MaterialListAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    public void setList(List<MaterialListBean.ThirdDataBean> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        setLayoutManager(mRecyclerView, isVertical);
    }

    public void setManager(RecyclerView mRecyclerView, int num) {
        setLayoutManager(mRecyclerView, num);
    }

    public void setHasUpload(boolean hasUpload) {
        this.hasUpload = hasUpload;
    }

    @Override
    protected void bindData(BaseViewHolder holder, MaterialListBean.ThirdDataBean data, int position) {
        RoundAngleImageView img_bg = holder.getView(R.id.img_bg);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_addoil = holder.getView(R.id.tv_addoil);
        TextView tv_content = holder.getView(R.id.tv_content);
        RecyclerView rv_imagesList = holder.getView(R.id.rv_imagesList);
        TextView tv_save = holder.getView(R.id.tv_save);
        TextView tv_share = holder.getView(R.id.tv_share);
        LinearLayout ll_delete = holder.getView(R.id.ll_delete);

        tv_name.setText(data.getNickname());
        tv_content.setText(data.getDescribe());

        ll_delete.setVisibility(hasUpload ? View.VISIBLE : View.GONE);

        // A new nested adapter is built on every bind with a 3-column layout, and tapping a cell
        // opens the image pager with the nested list and the tapped index. Any exception here is
        // caught, so the rest of the row still binds.
        try {
            ImgMaterialAdapter adapter = new ImgMaterialAdapter(context, R.layout.adapter_materialimage_item);
            adapter.setManager(rv_imagesList, 3);
            rv_imagesList.setAdapter(adapter);
            adapter.setList(data.getPicAndVideos());
            adapter.setOnItemClickListner((view, position1) -> JumpActivityUtils.openViewPagerImageActivity(context, (ArrayList) adapter.getList(), position1));
        } catch (Exception e) {
        }

        // Action codes passed to onItemClickListner2: 1 for delete, 2 for save, 3 for share, each
        // with the position captured at bind time.
        ll_delete.setOnClickListener(view -> {
            if (onItemClickListner2 != null) {
                onItemClickListner2.onItemClickListner2(holder.getRootView(), position, 1);
            }
        });
        tv_save.setOnClickListener(view -> {
            if (onItemClickListner2 != null) {
                onItemClickListner2.onItemClickListner2(holder.getRootView(), position, 2);
            }
        });
        tv_share.setOnClickListener(view -> {
            if (onItemClickListner2 != null) {
                onItemClickListner2.onItemClickListner2(holder.getRootView(), position, 3);
            }
        });
        Glide.with(context).asBitmap()
                .load(data.getAvatarUrl())
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_bg);
    }


    /**
     * Saves the row's pictures and its video (if any) to the gallery.
     */
    public void save(int position) {
        // Urls for which getFileType returns 2 are queued as videos, and every other url is saved
        // at once as an image; for three urls where only the second is type 2, the first and third
        // start loading right away and the queue holds one entry.
        List<MaterialLibraryBean> videos = new ArrayList<>();
        for (String url : getList().get(position).getPicAndVideos()) {
            if (BitmapUtil.getFileType(url) == 2) videos.add(new MaterialLibraryBean(url, false));
            else setSavePicHelper(url);
        }
        // The video chain starts only when at least one video was found, so a row with images
        // alone shows no video toast.
        if (videos.size() > 0) setSaveVideoHelper(videos);
    }

    private void setSavePicHelper(String imgUrl) {
        // Images are saved only on API 23 and above, and only when WRITE_EXTERNAL_STORAGE is
        // already granted; otherwise this method does nothing and requests no permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            for (int i1 = 0, len1 = permissions.length; i1 < len1; i1++) {
                String str1 = permissions[i1];
                if (context.checkSelfPermission(str1) == PackageManager.PERMISSION_GRANTED) {
                    Glide.get(context).clearMemory();
                    final String url = imgUrl;
                    Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Runs once Glide has decoded the bitmap, and shows a toast that
                            // includes the url after writing it to the gallery.
                            BitmapUtil.saveImageToGallery(context, resource);
                            ToastUtils.show("以保存素材：" + imgUrl);
                        }
                    });
                }
            }
        }
    }

    /**
     * Works from the end of the list: for three videos it saves index 2, and its callback removes
     * that entry and calls this method again, so index 1 and then index 0 follow; once the list is
     * empty the final toast is shown. The list passed in is emptied as it goes.
     */
    private void setSaveVideoHelper(final List<MaterialLibraryBean> list) {
        if (list != null&&list.size()>0) {
            final int position=list.size()-1;
            new SaveVideoHelper(context).loadUrl(list.get(position).getUrl()).setOnVideoCallBack(path -> {
                list.remove(position);
                setSaveVideoHelper(list);
            }).execute();
        } else {
            ToastUtils.show("视频以保存本地");
        }
    }
}
