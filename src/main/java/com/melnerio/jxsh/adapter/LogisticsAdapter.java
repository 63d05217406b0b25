/*
 * Shows a list of logistics tracking entries in rows built with data binding, and styles the first
 * row apart from the others. onCreateViewHolder inflates the row layout and records the original
 * text colors of its three text views on the holder. onBindViewHolder gets the binding back from
 * the row view, sets the entry on it, and then either gives position 0 a fixed dark color and a
 * status label or restores the recorded colors for every other row. changeData swaps in a whole
 * new list and redraws all rows, and a null list counts as zero items.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.LogisticsDataBean;
import com.melnerio.jxsh.databinding.ItemLogisticsBinding;

import java.util.List;

/**
 * 物流
 */
public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.ViewHolder> {
    private Context mContext;
    /**
     * May be null, and getItemCount treats null as an empty list; changeData replaces the
     * reference without copying it.
     */
    private List<LogisticsDataBean.LogisticsInfo> mList;

    public LogisticsAdapter(Context context, List<LogisticsDataBean.LogisticsInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public LogisticsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView attaches the row itself; inflating through
        // DataBindingUtil is what lets onBindViewHolder find the binding from the root view later.
        ItemLogisticsBinding itemLogisticsBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.item_logistics, parent, false);
        View root = itemLogisticsBinding.getRoot();
        ViewHolder viewHolder = new ViewHolder(root);
        // The layout's default colors are captured once, before any bind changes them, so a holder
        // that once showed the first row can be returned to its normal colors when it is reused
        // for a later position.
        viewHolder.stateColors = itemLogisticsBinding.currentState.getTextColors();
        viewHolder.sendColors = itemLogisticsBinding.expressSend.getTextColors();
        viewHolder.timeColors = itemLogisticsBinding.expressTime.getTextColors();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull LogisticsAdapter.ViewHolder holder, int position) {
        // The cast works because every row view was inflated through DataBindingUtil in
        // onCreateViewHolder.
        ItemLogisticsBinding binding = (ItemLogisticsBinding) DataBindingUtil.getBinding(holder.itemView);
        bean = mList.get(position);
        binding.setBean(bean);
        // Both branches set all three colors, so a reused holder never keeps the styling of its
        // earlier position; only position 0 gets color_333333 and the status prefix on
        // currentState.
        if (position == 0) {
            binding.currentState.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            binding.expressSend.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            binding.expressTime.setTextColor(ContextCompat.getColor(mContext, R.color.color_333333));
            binding.currentState.setText("当前状态：" + bean.getTime());
        } else {
            binding.currentState.setTextColor(holder.stateColors);
            binding.expressSend.setTextColor(holder.sendColors);
            binding.expressTime.setTextColor(holder.timeColors);
            binding.currentState.setText(bean.getTime());
        }
        // These two texts are set after the branch, so they apply to every row no matter which
        // style was chosen.
        binding.expressSend.setText(bean.getContext());
        binding.expressTime.setText(bean.getTime());
    }


    @Override
    public int getItemCount() {
        if (mList == null) {
            return 0;
        } else {
            return mList.size();
        }
    }

    /**
     * Holds the three color lists taken from the freshly inflated layout; they stay fixed for the
     * life of the holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ColorStateList stateColors;
        ColorStateList sendColors;
        ColorStateList timeColors;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private LogisticsDataBean.LogisticsInfo bean;

    /**
     * Every row is rebound after the swap, and passing null leaves the list showing zero rows.
     */
    public void changeData(List<LogisticsDataBean.LogisticsInfo> data) {
        this.mList = data;

        notifyDataSetChanged();

    }
}
