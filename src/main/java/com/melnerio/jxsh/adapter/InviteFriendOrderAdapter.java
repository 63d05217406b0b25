/*
 * Lists group members with an avatar, a name and a badge for any member whose group flag is set.
 * setList and setManager pass their work to the base adapter. bindData loads each avatar with
 * Glide, sets the badge visibility and reports taps with the bound position.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.OrderDetailsBean;
import com.melnerio.jxsh.view.RoundAngleImageView;

import java.util.List;

public class InviteFriendOrderAdapter extends BaseRecyclerViewAdapter<OrderDetailsBean.Avatars> {

    public InviteFriendOrderAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<OrderDetailsBean.Avatars> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        this.setLayoutManager(mRecyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, OrderDetailsBean.Avatars datasBean, final int position) {
        TextView tv_Name=holder.getView(R.id.tv_Name);
        RoundAngleImageView iv_logo=holder.getView(R.id.iv_logo);
        ImageView iv_leader=holder.getView(R.id.iv_leader);
        tv_Name.setText(datasBean.getName());
        // A Glide transformation crops the avatar to rounded corners with a 12 px radius, and the
        // app logo is shown if the load fails.
        Glide.with(context).asBitmap().error(R.mipmap.logo).load(datasBean.getAvatarUrl()).apply(RequestOptions.bitmapTransform(new RoundedCorners(12))).into(iv_logo);
        // Only an isOpenGroup of 1 shows the badge. GONE rather than INVISIBLE frees the badge's
        // space, and setting it on every bind clears a badge left over from a recycled row.
        iv_leader.setVisibility(datasBean.getIsOpenGroup()==1?View.VISIBLE:View.GONE);
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
