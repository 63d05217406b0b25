/*
 * Shows the withdrawal amount choices as a list of text cells, drawing each cell from its item's
 * selected flag: a red background for the selected amount and grey for the others. The adapter
 * never changes a flag itself. A tap only reports the position to listener, which has to update
 * the items and pass the list back through UpData or setmData so the cells redraw.
 */
package com.talbenia.kankanzhuan.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.withdrawa.WithdrawTradeCash;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 提现金额档位适配器；the selected amount is drawn in red, the others in grey.
 */
public class WithdrawGoldCoinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * The adapter's own copy of the amounts; callers' lists are copied in, so later edits to them
     * show only after the next setmData.
     */
    public List<WithdrawTradeCash.data.moneyItem> mData = new ArrayList<>();
    public OnClickSelectTaskListener listener;

    public WithdrawGoldCoinAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every amount and redraws the list.
     */
    public void setmData(List<WithdrawTradeCash.data.moneyItem> list) {
        // A null list leaves the adapter empty, and notifyDataSetChanged redraws every cell, not
        // just the changed ones.
        mData.clear();
        if (list != null) mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Takes the list again after a selection changed at position.
     */
    public void UpData(List<WithdrawTradeCash.data.moneyItem> list, int position) {
        // position is not used; the whole list is rebound.
        setmData(list);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoldCoinViewHolder(LayoutInflater.from(context).inflate(R.layout.sdk_withdraw_gold_coin_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WithdrawTradeCash.data.moneyItem item = mData.get(position);
        GoldCoinViewHolder viewHolder = (GoldCoinViewHolder) holder;
        viewHolder.MoneyTv.setText(item.getMoney());
        viewHolder.MoneyTv.setSelected(item.isSelected());
        viewHolder.MoneyTv.setBackgroundResource(item.isSelected()
                ? R.drawable.sdk_fillet_red_radius_5_btn_bg : R.drawable.sdk_square_gray_banner_task_list_item_bg);
        viewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read when the tap happens rather than captured at bind time, so
                // it stays correct after items move. While an update is pending it can be
                // RecyclerView.NO_POSITION (-1).
                listener.selectTask(holder.getAdapterPosition(), true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setListener(OnClickSelectTaskListener listener) {
        this.listener = listener;
    }

    public class GoldCoinViewHolder extends RecyclerView.ViewHolder {
        public TextView MoneyTv;//金额

        public GoldCoinViewHolder(View v) {
            super(v);
            MoneyTv = v.findViewById(R.id.sdk_withdraw_gold_coin_money_tv);
        }
    }

    /**
     * 选中金额档位
     */
    public interface OnClickSelectTaskListener {
        void selectTask(int position, boolean isSelected);
    }
}
