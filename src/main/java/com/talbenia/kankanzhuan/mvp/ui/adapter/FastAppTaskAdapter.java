/*
 * Shows BannerSubTaskList entries as rows with a name, a remark and a status label, and hands the
 * entry of a tapped row to an OnClickSelectTaskListener. The caller fills the rows with initData
 * and registers the listener with setListener. onCreateViewHolder inflates one row layout into an
 * ItemViewHolder. onBindViewHolder fills that holder from the entry at its position and sets a
 * click handler that goes through dispatchTaskSelect. Taps made while no listener is set do
 * nothing.
 */
package com.talbenia.kankanzhuan.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 快应用任务列表适配器
 */
public class FastAppTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty ArrayList so getItemCount works before initData; it must stay non-null
     * because getItemCount calls size() on it.
     */
    public List<BannerSubTaskList> list = null;
    public Context context;
    public OnClickSelectTaskListener listener;

    public FastAppTaskAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list reference rather than a copy and redraws every row; passing null
     * would make getItemCount throw.
     */
    public void initData(List<BannerSubTaskList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BannerSubTaskList subTaskList = list.get(position);
        // The cast holds because onCreateViewHolder only ever returns an ItemViewHolder, and there
        // is a single view type.
        ItemViewHolder mHolder = (ItemViewHolder) holder;
        mHolder.mTaskNameTv.setText(subTaskList.getTaskName());
        // Status 0 shows 去完成, 1 shows 已完成, and both 2 and 3 show 进行中; any other value sets no
        // text, so a recycled row keeps the label it had before.
        switch (subTaskList.getStatus()) {
            case 0:
                mHolder.mTastCarryOut.setText("去完成");
                break;
            case 2:
                mHolder.mTastCarryOut.setText("进行中");
                break;
            case 1:
                mHolder.mTastCarryOut.setText("已完成");
                break;
            case 3:
                mHolder.mTastCarryOut.setText("进行中");
                break;
        }
        mHolder.mTaskDescriptionTv.setText(subTaskList.getRemark());
        // The lambda captures this row's entry, so a tap reports the entry bound here; the
        // listener field is read only at tap time, so a listener set after binding still gets the
        // tap.
        mHolder.mItemLayout.setOnClickListener(v -> dispatchTaskSelect(subTaskList, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_fast_app_task_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Looks up the row's views once per inflated row so that each bind reuses them; the casts
     * assume the ids in sdk_fast_app_task_list_item belong to those widget types.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTaskNameTv;
        public TextView mTaskProgressTv;
        public TextView mTaskProgressNumberTv;
        public TextView mTaskDescriptionTv;
        public TextView mTastCarryOut;
        public ImageView mTaskPicIm;
        public RelativeLayout mItemLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mTaskNameTv = (TextView) itemView.findViewById(R.id.fast_app_item_task_title);
            mTaskDescriptionTv = (TextView) itemView.findViewById(R.id.fast_app_item_task_description);
            mTaskProgressTv = (TextView) itemView.findViewById(R.id.fast_app_item_progress);
            mTaskProgressNumberTv = (TextView) itemView.findViewById(R.id.fast_app_item_progress_number);
            mTaskPicIm = (ImageView) itemView.findViewById(R.id.fast_app_item_task_pic);
            mTastCarryOut = (TextView) itemView.findViewById(R.id.fast_app_item_task_carry_out);
            mItemLayout = (RelativeLayout) itemView.findViewById(R.id.fast_app_item_task_layout);
        }
    }

    /*
     *
     * 任务如果被选中，执行回调
     *
     * @param data
     * @param event
     */
    private void dispatchTaskSelect(BannerSubTaskList data, View event) {
        // With no listener registered the tap is dropped.
        if (this.listener != null) {
            this.listener.selectTask(data);
        }
    }

    /*
     *
     * 选中任务事件定义
     */
    public interface OnClickSelectTaskListener {
        /**
         * Receives only the tapped entry, without its position.
         */
        void selectTask(BannerSubTaskList item);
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
