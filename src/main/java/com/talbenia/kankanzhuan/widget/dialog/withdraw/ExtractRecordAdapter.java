/*
 * Adapts a list of withdrawal records to a RecyclerView, one row per WithdrawUserTrade.data.list
 * entry. The adapter keeps its own mData list and copies into it from the constructor or setmData,
 * so later edits to the caller's list stay invisible until setmData is called again. Each bound
 * row shows the creation time, the status label, the money with a plus sign, the serial number and
 * the real name.
 */
package com.talbenia.kankanzhuan.widget.dialog.withdraw;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.entity.entry.BannerSubTaskList;
import com.talbenia.kankanzhuan.entity.entry.withdrawa.WithdrawUserTrade;

import java.util.ArrayList;
import java.util.List;

public class ExtractRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * This list belongs to the adapter, and callers' lists are copied into it rather than shared.
     */
    public List<WithdrawUserTrade.data.list> mData = new ArrayList<>();
    public OnClickSelectTaskListener listener;
    public String NameStr;
    public ExtractRecordAdapter(Context c) {
        context = c;
    }
    /**
     * list must not be null, because ArrayList.addAll throws on a null collection.
     */
    public ExtractRecordAdapter(Context c, List<WithdrawUserTrade.data.list> list,String NameStr) {
        context = c;
        mData.addAll(list);
        this.NameStr=NameStr;
    }
    /**
     * The list is cleared before copying, so passing the adapter's own mData would leave it empty;
     * notifyDataSetChanged then redraws every row.
     */
    public void setmData(List<WithdrawUserTrade.data.list> list){
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout; viewType is not consulted.
        return new GoldCoinViewHolder((LayoutInflater.from(context).inflate(R.layout.sdk_dialog_withdraw_extract_records_list_item, parent,
                false)));
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoldCoinViewHolder ViewHolder = (GoldCoinViewHolder) holder;
        // The tag is set only on the first bind, so a recycled row keeps the position it was first
        // bound to, not the current one.
        if (ViewHolder.TotalLay.getTag() == null) {
            ViewHolder.TotalLay.setTag(position);
        }
        // A position at or past the data size leaves the row's previous text in place.
        if (position<mData.size()){
            ViewHolder.TimeTV.setText(mData.get(position).getGmtCreate());
            ViewHolder.WithdrawStatus.setText(mData.get(position).getStatusLabel());
            // The amount is prefixed with a plus sign, so a money value of 10 shows as +10.
            ViewHolder.WithdrawAmount.setText("+"+mData.get(position).getMoney());
            ViewHolder.WithdrawSerialNumber.setText(mData.get(position).getSerialNumber());
            ViewHolder.WithdrawTV.setText(mData.get(position).getRealName());
        }

    }
    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setListener(OnClickSelectTaskListener listener) {
        this.listener = listener;
    }

    public class GoldCoinViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout TotalLay;
        public TextView WithdrawTV;//提现人名称
        public TextView TimeTV;//申请时间
        public TextView WithdrawAmount;//金额
        public TextView WithdrawStatus;//提现状态
        /**
         * The serial number is shown in an EditText rather than a TextView.
         */
        public EditText WithdrawSerialNumber;

        public GoldCoinViewHolder(View v) {
            super(v);
            TotalLay=v.findViewById(R.id.dialog_extract_records_alipay_layout);
            WithdrawTV=v.findViewById(R.id.dialog_extract_records_withdraw);
            TimeTV=v.findViewById(R.id.dialog_extract_records_time);
            WithdrawAmount=v.findViewById(R.id.dialog_extract_records_withdraw_amount);
            WithdrawStatus=v.findViewById(R.id.dialog_extract_records_withdraw_status);
            WithdrawSerialNumber=v.findViewById(R.id.dialog_extract_records_withdraw_serialNumber);
        }
    }

    /**
     * Callback that takes a BannerSubTaskList and its position.
     */
    public interface OnClickSelectTaskListener {
        void selectTask(BannerSubTaskList task, int pos);
    }

}
