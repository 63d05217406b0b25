/*
 * Lists BannerSubTaskList entries as rows that show the task name, a coin amount with a plus sign
 * and a colored status button, and reports the entry and position of a tapped row to an
 * OnClickSelectTaskListener. initData swaps in a whole list and redraws every row. AddData appends
 * to the list already held and announces only the new range. Each bind also logs the task's id,
 * status, name and url under one tag. onCreateViewHolder inflates a single row layout, and
 * ItemViewHolder holds its views.
 */
package com.talbenia.kankanzhuan.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must stay non-null for getItemCount and must accept additions for AddData; the constructor
     * starts it as an empty ArrayList.
     */
    public List<BannerSubTaskList> list = null;
    public Context context;
    public OnClickSelectTaskListener listener;

    public TaskAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        notifyDataSetChanged();
    }

    public void initData(List<BannerSubTaskList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends into whatever list object is held now, including one passed to initData; for
     * example, with 10 rows and 5 new entries, start is 10 and rows 10 to 14 are announced as
     * inserted.
     */
    public void AddData(List<BannerSubTaskList> data) {
        int start = this.list.size();
        this.list.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BannerSubTaskList taskList = list.get(position);
        // The cast holds because onCreateViewHolder only ever returns this holder type.
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        mHolder.mTaskNameTv.setText(taskList.getTaskName());
        // The raw coin value goes through KanNewsSDK's getCoin, and a plus sign is put in front of
        // the result.
        mHolder.mTaskCoinTv.setText("+" + KanNewsSDK.getInstance().getCoin(taskList.getCoin()));
        NewsLogUtils.log("KanNewsSDK-http--BrowseEarm",taskList.getTaskId()+"  "+taskList.getStatus()+"   "+taskList.getTaskName()+"  "+taskList.getUrl());
        // Statuses 0 and 2 both give the red 去白拿 button, 1 gives the gray 已领取 one, and 3 gives the
        // green 待领取 one with the default news text color instead of white; other values change
        // nothing, so a recycled row keeps its earlier look.
        switch (taskList.getStatus()) {
            case 0:
                mHolder.mTaskStatusTv.setTextColor(context.getColor(R.color.white));
                mHolder.mTaskStatusTv.setText("去白拿");
                mHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_red_radius_5_btn_bg);
                break;
            case 1:
                mHolder.mTaskStatusTv.setTextColor(context.getColor(R.color.white));
                mHolder.mTaskStatusTv.setText("已领取");
                mHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_square_gray_banner_task_list_item_bg);
                break;
            case 2:
                mHolder.mTaskStatusTv.setTextColor(context.getColor(R.color.white));
                mHolder.mTaskStatusTv.setText("去白拿");
                mHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_red_radius_5_btn_bg);
                break;
            case 3:
                mHolder.mTaskStatusTv.setTextColor(context.getColor(R.color.news_text_default_color));
                mHolder.mTaskStatusTv.setText("待领取");
                mHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_green_radius_y10_btn_bg);
                break;

        }
        // position is the bind-time index captured in the lambda; AddData only inserts after the
        // end, so rows already bound keep their indexes.
        mHolder.mItemLayout.setOnClickListener(v -> dispatchTaskSelect(taskList, position, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_banner_browse_task_list_item, parent, false);
        return new TaskAdapter.ItemViewHolder(view);
    }

    /**
     * Holds the four views found in sdk_banner_browse_task_list_item so that each bind reuses
     * them.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTaskNameTv;
        public TextView mTaskCoinTv;
        public TextView mTaskStatusTv;
        public RelativeLayout mItemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTaskNameTv = (TextView) itemView.findViewById(R.id.task_name_tv);
            mTaskCoinTv = (TextView) itemView.findViewById(R.id.task_coin_tv);
            mTaskStatusTv = (TextView) itemView.findViewById(R.id.tast_status_tv);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.item_layout);
        }
    }

    /*
     *
     * 任务如果被选中，执行回调
     *
     * @param data
     * @param index
     * @param event
     */
    private void dispatchTaskSelect(BannerSubTaskList data, int index, View event) {
        // Taps made before setListener is called are dropped.
        if (this.listener != null) {
            this.listener.selectTask(data, index);
        }
    }

    /*
     *
     * 选中任务事件定义
     */
    public interface OnClickSelectTaskListener {
        /**
         * Receives the tapped entry together with its index at the time the row was bound.
         */
        void selectTask(BannerSubTaskList item, int index);
    }

    /*
     *
     * 挂载选中事件
     *
     * @param listener
     */
    public void setListener(OnClickSelectTaskListener listener) {
        this.listener = listener;
    }
}
