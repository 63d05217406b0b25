/*
 * Shows BannerTaskList entries as rows with a title, a subtitle, a coin reward label and an icon
 * loaded from the server, and forwards row taps to a listener. initData swaps in the list to show
 * and asks for a full refresh. Each bind reads the entry at its position, fills the cached views
 * and attaches a tap handler tied to that entry.
 */
package com.talbenia.kankanzhuan.widget.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerTaskList;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.HttpClient;

import java.util.ArrayList;
import java.util.List;

public class TaskBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public List<BannerTaskList> list;
    public OnClickSelectTaskListener listener;

    /**
     * Starts with an empty list, so getItemCount is 0 until initData supplies entries.
     */
    public TaskBannerAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void initData(List<BannerTaskList> dataBeans) {
        // Keeps the caller's list reference rather than a copy, so the caller and the adapter
        // share one list. A null argument makes the next getItemCount throw.
        list = dataBeans;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself, while the parent still
        // supplies the layout params.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.sdk_banner_browse_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerTaskList dataBean = list.get(position);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Title and subtitle are written only when non-empty; otherwise the TextView keeps
        // whatever text it already holds.
        if (!TextUtils.isEmpty(dataBean.getTitle())) {
            itemViewHolder.mTaskNameTv.setText(dataBean.getTitle());
            switch (dataBean.getTitle()) {
                case "快应用":
                    dataBean.setSubtitle(dataBean.getSubtitle());
                    break;
                case "浏览赚":
                    dataBean.setSubtitle(dataBean.getSubtitle());
                    break;
                case "搜索赚":
                    dataBean.setSubtitle(dataBean.getSubtitle());
                    break;
            }

        }

        if (!TextUtils.isEmpty(dataBean.getSubtitle())) {
            itemViewHolder.mTaskContentTv.setText(dataBean.getSubtitle());
        }
        // With coin text C from getCoin and SDK unit U, the label reads "返CU/次".
        String task_coin = KanNewsSDK.getInstance().getCoin(dataBean.getCoin());
        itemViewHolder.mTaskStatusTv.setText("返" + task_coin + KanNewsSDK.getInstance().unit + "/次");

        // The icon URL is the SDK's base URL, then "/", then the image path. For example, image
        // "a.png" gives baseUrl() + "/a.png". No load happens for an empty image.
        String bannerUrl = HttpClient.baseUrl();
        if (!TextUtils.isEmpty(dataBean.getImage())) {
            Glide.with(context).load(bannerUrl + "/" + dataBean.getImage()).into(itemViewHolder.mTaskIcon);
        }


        // Each bind replaces the listener, so a reused row reports the entry and position from its
        // latest bind.
        itemViewHolder.mItemLayout.setOnClickListener(view -> {
            notifyTaskClicked(dataBean, position, view);
        });
    }

    /**
     * Taps do nothing while no listener is set.
     */
    private void notifyTaskClicked(BannerTaskList dataBean, int position, View view) {
        if (null != listener) {
            listener.selectTask(view, dataBean, position);
        }
    }

    /**
     * Looks up the child views once per inflated row, so each bind writes to cached references.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView mTaskIcon;
        public TextView mTaskNameTv;
        public TextView mTaskContentTv;
        public TextView mTaskStatusTv;
        public LinearLayout mItemLayout;

        public ItemViewHolder(View view) {
            super(view);
            mTaskIcon = view.findViewById(R.id.task_icon);
            mTaskNameTv = view.findViewById(R.id.task_name_tv);
            mTaskContentTv = view.findViewById(R.id.task_content_tv);
            mTaskStatusTv = view.findViewById(R.id.tast_status_tv);
            mItemLayout = view.findViewById(R.id.item_layout);
        }
    }


    /**
     * 事件点击
     */
    public void setListener(OnClickSelectTaskListener listener) {
        // Replaces any earlier listener; passing null turns callbacks off.
        this.listener = listener;
    }


    /**
     * 接口
     */
    public interface OnClickSelectTaskListener {
        /**
         * Receives the tapped view, its entry and the position captured when the row was bound.
         */
        void selectTask(View view,BannerTaskList dataBean, int position);
    }
}
