/*
 * Fills each fan-club row from FansClubBean.DataDTO with an avatar, a nickname, the phone as
 * returned by SystemUtils.hiddenMobile, an invite time and a level badge. setList and setManager
 * forward to the base adapter's list and layout-manager helpers. bindData runs once per visible
 * row and sets every view it touches, so a recycled row never shows the previous entry's data. Row
 * clicks go to the inherited listener together with the bound position.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.FansClubBean;
import com.melnerio.jxsh.util.SystemUtils;
import com.melnerio.jxsh.view.RoundAngleImageView;

import java.util.List;

public class UserFansClubAdapter extends BaseRecyclerViewAdapter<FansClubBean.DataDTO> {
    public UserFansClubAdapter(Context context, int itemLayout) {
        super(context, itemLayout);
    }

    public void setList(List<FansClubBean.DataDTO> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView recyclerView, boolean isHorizontal) {
        setLayoutManager(recyclerView, isHorizontal);
    }

    @Override
    protected void bindData(BaseViewHolder holder, FansClubBean.DataDTO bean, int position) {
        RoundAngleImageView img_titleIcon = (RoundAngleImageView) holder.getView(R.id.img_titleIcon);
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_phone = (TextView) holder.getView(R.id.tv_phone);
        TextView tv_date = (TextView) holder.getView(R.id.tv_date);
        ImageView img_vip = (ImageView) holder.getView(R.id.img_vip);

        // The avatar loads as a bitmap through Glide, tied to the adapter's context. If the load
        // fails, the title_icon mipmap is shown. DiskCacheStrategy.ALL keeps both the fetched
        // source and the decoded result on disk, so a row scrolled back into view can reload
        // without the network.
        Glide.with(context)
                .asBitmap()
                .load(bean.getAvatarUrl())
                .error(R.mipmap.title_icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_titleIcon);

        tv_name.setText(bean.getNickName());
        // The raw phone value is never set on the view here; only the string returned by
        // hiddenMobile is shown.
        tv_phone.setText(SystemUtils.hiddenMobile(bean.getPhone()));
        // The create time is appended unchanged after a fixed label, with no date formatting. A
        // null value is concatenated as the text "null".
        tv_date.setText("邀请时间："+bean.getCreateTime());

        // Only levels 1, 2 and 3 set a badge image. Any other level clears img_vip.
        if (bean.getLevel()==1){
            img_vip.setImageResource(R.mipmap.vip);
        }else if (bean.getLevel()==2){
            img_vip.setImageResource(R.mipmap.huangjin);
        }else if (bean.getLevel()==3){
            img_vip.setImageResource(R.mipmap.zuanshi);
        }else {
            img_vip.setImageDrawable(null);
        }

        // The listener is registered again on each bind, so the position it reports is the one
        // from the latest bind of this holder.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
