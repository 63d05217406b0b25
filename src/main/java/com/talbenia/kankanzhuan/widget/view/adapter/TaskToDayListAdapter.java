/*
 * Shows LadderRewards as reward-chest steps with a reward label, a completion count and a progress
 * bar, and reports taps to a listener. finishStatus picks one of three looks. Status 2 starts an
 * endlessly repeating swing animation that is stored on the holder, so a rebind or onViewRecycled
 * can cancel it. Each row's progress also depends on the next row's differProgressCount, so a bind
 * reads more than its own entry. Any exception thrown while binding is caught and ignored, which
 * can leave the row partly filled.
 */
package com.talbenia.kankanzhuan.widget.view.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.LadderRewards;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import java.util.ArrayList;
import java.util.List;

public class TaskToDayListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public List<LadderRewards> list;
    public OnClickSelectTaskListener listener;
    public float margin = 0f;

    public TaskToDayListAdapter(Context context, float margin) {
        this.margin = margin;
        this.context = context;
        // Starts empty, so getItemCount is 0 until initData runs.
        list = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void initData(List<LadderRewards> dataBeans) {
        // Stores the caller's list itself rather than a copy, and a null argument makes
        // getItemCount throw.
        list = dataBeans;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        itemView = LayoutInflater.from(context).inflate(R.layout.sdk_daily_treasure_chest_item, parent, false);
        holder = new ItemViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any exception is swallowed by the empty catch below, so a failing entry leaves the row
        // as far as it got.
        try {
            LadderRewards dataBean = list.get(position);

            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Holders are reused, so a holder that swung for a status-2 row must stop before it
            // shows another entry. Otherwise the infinite animator would keep rotating the reused
            // view.
            itemViewHolder.anim_layout.clearAnimation();
            if (itemViewHolder.swingSet != null) {
                itemViewHolder.swingSet.cancel();
                itemViewHolder.swingSet = null;
            }

            // The tag records the position of this holder's first bind; later binds leave it
            // unchanged.
            if (itemViewHolder.mProgressBar.getTag() == null) {
                itemViewHolder.mProgressBar.setTag(position);

            }


            // Stays empty for a status other than 0, 1 or 2, which blanks both coin labels.
            String task_coin = "";


            // Status 0 shows "返" with the default icon, and 1 shows "已领取" with the selected icon;
            // both use the info layout. Status 2 shows "领取" on the swinging layout instead.
            switch (dataBean.getFinishStatus()) {
                case 0:
                    task_coin = "返" + KanNewsSDK.getInstance().getCoin(dataBean.getCoin()) + KanNewsSDK.getInstance().unit;
                    itemViewHolder.mTimgIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.timg_default));
                    itemViewHolder.anim_layout.setVisibility(View.GONE);
                    itemViewHolder.info_layout.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    task_coin = "已领取" + KanNewsSDK.getInstance().getCoin(dataBean.getCoin()) + KanNewsSDK.getInstance().unit;
                    itemViewHolder.mTimgIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.timg_select));
                    itemViewHolder.anim_layout.setVisibility(View.GONE);
                    itemViewHolder.info_layout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    task_coin = "领取" + KanNewsSDK.getInstance().getCoin(dataBean.getCoin()) + KanNewsSDK.getInstance().unit;
                    itemViewHolder.mTimgIcon.setImageDrawable(context.getResources().getDrawable(R.mipmap.timg_default));
                    itemViewHolder.anim_layout.setVisibility(View.VISIBLE);
                    itemViewHolder.info_layout.setVisibility(View.GONE);
                    AnimatorSet set = new AnimatorSet();
                    // 左右来回摇摆
                    ObjectAnimator creatorAnimatorTwo;
                    // Keyframes 0, -10, 0, 10, 0 degrees tilt the layout ten degrees each way and
                    // back to level in each 700 ms cycle. The 500 ms delay applies before the
                    // first cycle.
                    creatorAnimatorTwo = ObjectAnimator.ofFloat(itemViewHolder.anim_layout, "rotation", 0, -10, 0, 10, 0);
                    creatorAnimatorTwo.setStartDelay(500);//设置延迟播放
                    creatorAnimatorTwo.setDuration(700);
                    creatorAnimatorTwo.setRepeatCount(ObjectAnimator.INFINITE);//绑定的控件无限重复旋转
                    set.playTogether(creatorAnimatorTwo);

                    // Keeping the set lets the next bind or onViewRecycled cancel it; it is never
                    // ended otherwise.
                    itemViewHolder.swingSet = set;
                    set.start();
                    break;


            }


            itemViewHolder.mTaskCoinTv.setText(task_coin);
            itemViewHolder.info_task_coin_tv.setText(task_coin);
            int differnumberProgress = 0;

            // Shows the smaller of progressCount and finishNum. Progress 7 with finishNum 5 reads
            // "完成(5/5)个任务", and progress 3 reads "完成(3/5)个任务".
            differnumberProgress = (dataBean.getProgressCount() > dataBean.getFinishNum()) ? dataBean.getFinishNum() : dataBean.getProgressCount();

            itemViewHolder.mContentTv.setText("完成(" + differnumberProgress + "/" + dataBean.getFinishNum() + ")个任务");
            boolean IsFlag = false;

            // IsFlag becomes true when the next row's differProgressCount is above 0, or, for the
            // last row, when its own differProgressCount is below 0.
            if (position < list.size()) {
                int nextPosition = position + 1;
                if (nextPosition < list.size()) {
                    if (list.get(nextPosition).getDifferProgressCount() > 0) {
                        IsFlag = true;
                    }
                } else if (nextPosition == list.size()) {
                    if (list.get(position).getDifferProgressCount() < 0) {
                        IsFlag = true;
                    }
                }
            }


            // The max is doubled, so progress fills the bar only when IsFlag doubles it too. With
            // differFinishNum 4 and differProgressCount 4, max is 8 and progress is 8 (full) or 4
            // (half). ProgressBar clamps values, so a negative progress shows as empty.
            itemViewHolder.mProgressBar.setMax(dataBean.getDifferFinishNum() * 2);
            itemViewHolder.mProgressBar.setProgress(IsFlag ? dataBean.getDifferProgressCount() * 2 : dataBean.getDifferProgressCount());

            // Captures this bind's entry, and the next bind replaces the handler.
            itemViewHolder.mItemLayout.setOnClickListener(view -> {
                notifyRewardClicked(dataBean, view);
            });

        } catch (Exception ex) {

        }


    }

    /**
     * Cancels the swing when the holder goes back to the pool, so no animator keeps running for an
     * offscreen view.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ItemViewHolder && ((ItemViewHolder) holder).swingSet != null) {
            ((ItemViewHolder) holder).swingSet.cancel();
            ((ItemViewHolder) holder).swingSet = null;
        }
    }

    /**
     * Does nothing while no listener is set.
     */
    private void notifyRewardClicked(LadderRewards dataBean, View view) {
        if (null != listener) {
            listener.selectTask(dataBean);
        }
    }

    /**
     * swingSet holds the running swing animator for status-2 rows and is null otherwise.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTaskCoinTv, mContentTv;

        public ProgressBar mProgressBar;
        public LinearLayout mItemLayout, anim_layout, info_layout;
        public ImageView mTimgIcon;
        public TextView info_task_coin_tv;
        public AnimatorSet swingSet;

        public ItemViewHolder(View view) {
            super(view);
            mTaskCoinTv = view.findViewById(R.id.task_coin_tv);
            mContentTv = view.findViewById(R.id.content_tv);

            mProgressBar = view.findViewById(R.id.progressBar);
            mItemLayout = view.findViewById(R.id.item_layout);
            anim_layout = view.findViewById(R.id.anim_layout);

            info_layout = view.findViewById(R.id.info_layout);
            mTimgIcon = view.findViewById(R.id.info_task_coin_timg);
            info_task_coin_tv = view.findViewById(R.id.info_task_coin_tv);

        }
    }


    /**
     * 事件点击
     */
    public void setListener(OnClickSelectTaskListener listener) {
        // Replaces any earlier listener; passing null turns taps off.
        this.listener = listener;
    }


    /**
     * 接口
     */
    public interface OnClickSelectTaskListener {
        /**
         * Receives only the tapped LadderRewards entry.
         */
        void selectTask(LadderRewards dataBean);
    }
}
