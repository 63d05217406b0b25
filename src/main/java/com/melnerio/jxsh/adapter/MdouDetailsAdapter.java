/*
 * Lists M-bean detail records, with each row showing the record's title, creation time and amount
 * taken straight from the item.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.MdouDetailListBean;

import java.util.List;

/**
 * M豆明细
 */
public class MdouDetailsAdapter extends BaseRecyclerViewAdapter<MdouDetailListBean.ThirdDataBean> {

    public MdouDetailsAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    public void setList(List<MdouDetailListBean.ThirdDataBean> list){
        setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        setLayoutManager(mRecyclerView, isVertical);
    }

    public void setManager(RecyclerView mRecyclerView, int num) {
        setLayoutManager(mRecyclerView, num);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MdouDetailListBean.ThirdDataBean data, int position) {
        TextView tv_value=holder.getView(R.id.tv_value);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_name=holder.getView(R.id.tv_name);
        tv_name.setText(data.getTitle());
        tv_time.setText(data.getCreateTime());
        // Every amount is shown with a leading minus in color_333333, whatever the record is; an
        // mcoin of 20 shows as -20.
        tv_value.setText("-" + data.getMcoin());
        tv_value.setTextColor(context.getResources().getColor(R.color.color_333333));
    }
}
