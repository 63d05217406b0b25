/*
 * Shows NewsTaskList daily tasks as rows with a name, a coin reward and a status badge whose
 * background and text color follow the status code. Taps reach one listener, with a flag that is
 * true when the tap came from the guide overlay and false when it came from the row. While the
 * SDK's new-user flag is false, binding row 0 builds and shows a NewbieGuide page highlighting
 * that row. Once guide is non-null, the page is not built again. initData copies entries but does
 * not notify, so callers must call a notify method after it.
 */
package com.talbenia.kankanzhuan.widget.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.NewsTaskList;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.widget.gaule.NewbieGuide;
import com.talbenia.kankanzhuan.widget.gaule.listener.OnClickListener;
import com.talbenia.kankanzhuan.widget.gaule.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public List<NewsTaskList> list;
    /**
     * Serves as the marker that the guide was already set up: once non-null, later binds of row 0
     * skip the guide.
     */
    public NewbieGuide guide;
    public GuidePage guidePage;
    public OnClickSelectTaskListener listener;

    public TaskListAdapter(Context context) {
        this.context = context;
        // The adapter owns this list; initData only refills it, so the reference never changes.
        list = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void initData(List<NewsTaskList> dataBeans) {
        // Clears the list and then copies the entries, so later changes to the caller's list don't
        // reach the adapter. Because RecyclerView is not notified here, the caller must trigger a
        // refresh.
        list.clear();
        list.addAll(dataBeans);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.sdk_daily_task_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewsTaskList dataBean = list.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Only the first row can carry the guide, because the overlay highlights that row's
        // layout.
        if (position == 0) {
            if (!KanNewsSDK.getInstance().IsNewUserFlag() && guide == null) {
                guide = new NewbieGuide();
                guidePage = new GuidePage();

                // The highlight covers row 0's item layout. A tap on the guide sends row 0's entry
                // with flag true, so the listener can tell it apart from an ordinary row tap.
                guidePage
                        .addHighLight(itemViewHolder.mItemLayout)
                        .setLayoutRes(R.layout.sdk_widget_guide_dailynews_list_item_one).setSelectedAreaToBackground(true)
                        .setOnClickListener(new OnClickListener() {
                            @Override
                            public void onGauleClick(View view) {
                                if (null != listener) {
                                    listener.selectTask(dataBean, true);
                                }
                            }
                        })
                        .setEverywhereCancelable(true);//是否点击任意区域都可以取消引导页的显示

                // Shows the page built above through the context-bound builder, under the label
                // "grid_view_guide_one".
                NewbieGuide.with(context)
                        .setLabel("grid_view_guide_one")
                        .alwaysShow(true)
                        .addGuidePage(guidePage).show();
            }

        }

        itemViewHolder.mTaskNameTv.setText(dataBean.getTaskName());
        String task_coin = KanNewsSDK.getInstance().getCoin(dataBean.getCoin());
        // With coin text C and unit U, the text reads "+CU" and is always drawn in red.
        itemViewHolder.mTaskCoinTv.setText("+" + task_coin + KanNewsSDK.getInstance().unit);
        itemViewHolder.mTaskCoinTv.setTextColor(Color.parseColor("#F73136"));
        itemViewHolder.mTaskStatusTv.setText(dataBean.getStatusLabel());
        // Status 0 gives red text on a red-named drawable, 1 gives green text on a green-named
        // drawable, and 2 gives white text on a red-named drawable. Any other code leaves the
        // badge's background and color from the holder's previous bind.
        switch (dataBean.getStatus()) {
            case 0:
                itemViewHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_red_radius_y10_btn_bg);
                itemViewHolder.mTaskStatusTv.setTextColor(Color.parseColor("#F73136"));
                break;
            case 1:
                itemViewHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_green_radius_y10_btn_bg);
                itemViewHolder.mTaskStatusTv.setTextColor(Color.parseColor("#07C160"));
                break;
            case 2:
                itemViewHolder.mTaskStatusTv.setBackgroundResource(R.drawable.sdk_fillet_red_radius_5_btn_bg);
                itemViewHolder.mTaskStatusTv.setTextColor(Color.parseColor("#FFFFFF"));
                break;


        }


        // Flag false marks a tap on the row itself, as opposed to the guide overlay.
        itemViewHolder.mItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.selectTask(dataBean, false);
                }
            }
        });
    }


    /**
     * Caches the row's views once per inflation, so binds avoid repeated lookups.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView mTaskNameTv;
        public TextView mTaskCoinTv;
        public TextView mTaskStatusTv;
        public LinearLayout mItemLayout;

        public ItemViewHolder(View view) {
            super(view);
            mTaskNameTv = view.findViewById(R.id.task_name_tv);
            mTaskCoinTv = view.findViewById(R.id.task_coin_tv);
            mTaskStatusTv = view.findViewById(R.id.tast_status_tv);
            mItemLayout = view.findViewById(R.id.item_layout);
        }
    }


    /**
     * 事件点击
     */
    public void setListener(OnClickSelectTaskListener listener) {
        // Replaces any earlier listener; both the guide and the row taps go through this one.
        this.listener = listener;
    }


    /**
     * 接口
     */
    public interface OnClickSelectTaskListener {
        /**
         * flag is true for a tap on the guide overlay of row 0 and false for a normal row tap.
         */
        void selectTask(NewsTaskList dataBean, boolean flag);
    }
}
