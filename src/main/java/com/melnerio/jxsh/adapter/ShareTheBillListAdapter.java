/*
 * Shows group-buy order rows, each with a stack of member avatars padded with placeholders for
 * missing members, the number still needed and a live countdown to expiry. Each row's countdown is
 * a CountDownTimer stored as a tag on tv_date, so rebinding a recycled view cancels the timer it
 * carried before starting a new one. A finished flag shared by the timer and the click lambda
 * decides whether a click shows a toast or reaches onItemClickListner.
 */
package com.melnerio.jxsh.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.GroupGoodsOrdersBean;
import com.melnerio.jxsh.util.DateUtil;
import com.melnerio.jxsh.util.DisplayUtils;
import com.melnerio.jxsh.util.ToastUtils;
import com.melnerio.jxsh.view.PileAvertView;

import java.util.ArrayList;
import java.util.List;

/**
 * [拼团记录]适配器
 */
public class ShareTheBillListAdapter extends BaseRecyclerViewAdapter<GroupGoodsOrdersBean.DataDTO> {

    public ShareTheBillListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<GroupGoodsOrdersBean.DataDTO> bean) {
        setBaseList(bean);
    }

    public void setManager(RecyclerView recyclerView, boolean flag) {
        setLayoutManager(recyclerView, flag);
    }

    public void setManager(RecyclerView recyclerView, int flag) {
        setLayoutManager(recyclerView, flag);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, GroupGoodsOrdersBean.DataDTO bean, final int position) {
        PileAvertView pav_img = holder.getView(R.id.pav_img);
        TextView tv_count = holder.getView(R.id.tv_count);
        TextView tv_date = holder.getView(R.id.tv_date);
        TextView tv_pdBut = holder.getView(R.id.tv_pdBut);

        // Each missing member adds a "-1" entry: 2 avatars with remainNum 3 give a list of 5. The
        // copy leaves the bean's own list unchanged; with remainNum 0 or less the bean's list is
        // passed as it is.
        List<String> avatars = bean.getAllUserAvatarUr();
        if(bean.getRemainNum() > 0){
            avatars = new ArrayList<>(avatars);
            for(int i = 0; i < bean.getRemainNum(); i++){
                avatars.add("-1");
            }
        }
        pav_img.setAvertImages(avatars, DisplayUtils.dp2px(context,176));
        tv_count.setText("还差"+bean.getRemainNum()+"人成团");
        // Sets the first value right away, before the timer's first tick; invalidTimes is read as
        // the remaining milliseconds here and as the timer length below.
        tv_date.setText("剩余 "+DateUtil.getDate(bean.getInvalidTimes(),"HH:mm:ss"));

        // The tag ties a timer to the view, not to the bean, so a recycled view stops the old
        // row's ticks instead of having two timers write to tv_date.
        CountDownTimer oldTimer = (CountDownTimer) tv_date.getTag(R.id.tv_date);
        if(oldTimer != null){
            oldTimer.cancel();
        }
        // A one-element array lets the anonymous timer and the click lambda, which can only
        // capture effectively final locals, share one mutable flag for this bind.
        final boolean[] finished = {false};
        // Ticks every 1000 ms across invalidTimes milliseconds; a length of zero or less goes
        // straight to onFinish after start.
        CountDownTimer timer = new CountDownTimer(bean.getInvalidTimes(), 1000) {

            @Override
            public void onTick(long milliseconds) {
                // A row's timer stops with the screen that shows it.
                if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                    cancel();
                    return;
                }
                finished[0] = false;
                tv_date.setText("剩余 "+DateUtil.getDate(milliseconds,"HH:mm:ss"));
            }

            @Override
            public void onFinish() {
                finished[0] = true;
            }
        };
        // Stored before start so the next bind of this view can find and cancel it.
        tv_date.setTag(R.id.tv_date, timer);
        timer.start();

        holder.getRootView().setOnClickListener(view -> {

            // Once this row's countdown has finished, a click only shows a toast and the listener
            // is not called.
            if(finished[0]){
                ToastUtils.show("拼团已结束");
                return;
            }
            if(null != onItemClickListner){
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });

    }
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {

        }
    }

}
