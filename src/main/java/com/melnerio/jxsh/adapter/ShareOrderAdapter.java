/*
 * Adapter for rows of strings on top of BaseRecyclerViewAdapter and the row layout passed to its
 * constructor. setList hands the list to the base class, and setManager forwards the
 * layout-manager choice to it.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.view.RoundAngleImageView;

import java.util.List;

/**
 * [拼团之家]适配器
 */
public class ShareOrderAdapter extends BaseRecyclerViewAdapter<String> {

    public ShareOrderAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    /**
     * The base class stores the list used for the row count and binding.
     */
    public void setList(List<String> bean) {
        setBaseList(bean);
    }

    public void setManager(RecyclerView recyclerView, boolean flag) {
        setLayoutManager(recyclerView, flag);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, String bean, final int position) {
        TextView tv_type = holder.getView(R.id.tv_type);
        RoundAngleImageView img_titleIcon = holder.getView(R.id.img_titleIcon);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_data = holder.getView(R.id.tv_data);
        TextView tv_number = holder.getView(R.id.tv_number);
        TextView tv_money = holder.getView(R.id.tv_money);
        TextView tv_award = holder.getView(R.id.tv_award);
        TextView tv_date = holder.getView(R.id.tv_date);

    }
}
