/*
 * Lists point-account records, each with a title, a creation time and a signed score. Data enters
 * through setList. One of the two setManager overloads passes either an orientation or a span
 * count to the base adapter. Rows register no click listener.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.GoldenDetailListBean;

import java.util.List;

public class GoldenDetailsAdapter extends BaseRecyclerViewAdapter<GoldenDetailListBean.ThirdDataBean> {

    public GoldenDetailsAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<GoldenDetailListBean.ThirdDataBean> list) {
        this.setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        this.setLayoutManager(mRecyclerView, isVertical);
    }
    public void setManager(RecyclerView mRecyclerView, int spanCount) {
        this.setLayoutManager(mRecyclerView, spanCount);
    }

    @Override
    protected void bindData(BaseViewHolder holder, GoldenDetailListBean.ThirdDataBean datasBean, final int position) {
        TextView tv_value=holder.getView(R.id.tv_value);
        TextView tv_time=holder.getView(R.id.tv_time);
        TextView tv_name=holder.getView(R.id.tv_name);
        tv_name.setText(datasBean.getTitle());
        tv_time.setText(datasBean.getCreateTime());
        // Account type 1 gets a minus sign in grey, so score 50 shows "-50", and type 2 gets a
        // plus sign in orange, "+50". Any other type writes neither text nor colour, so the view
        // keeps what it last showed.
        if (datasBean.getAccountType()==1){
            tv_value.setText("-"+datasBean.getScore());
            tv_value.setTextColor(context.getResources().getColor(R.color.color_999999));
        }else  if (datasBean.getAccountType()==2){
            tv_value.setText("+"+datasBean.getScore());
            tv_value.setTextColor(context.getResources().getColor(R.color.color_FF7B00));
        }
    }

}
