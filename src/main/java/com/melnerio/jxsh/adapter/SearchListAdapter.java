/*
 * Lists search strings, one per row in tv_name, and passes a row click with its position to
 * onItemClickListner from BaseRecyclerViewAdapter. setList and both setManager overloads forward
 * to the base class, which keeps the list and sets the layout manager.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;

import java.util.List;

/**
 * 搜索列表
 */
public class SearchListAdapter extends BaseRecyclerViewAdapter<String> {

    public SearchListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }
    public void setList(List<String> bean) {
        setBaseList(bean);
    }

    public void setManager(RecyclerView recyclerView, boolean flag) {
        setLayoutManager(recyclerView, flag);
    }

    public void setManager(RecyclerView recyclerView, int flag) {
        setLayoutManager(recyclerView, flag);
    }

    @Override
    protected void bindData(final BaseViewHolder holder, String bean, final int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        tv_name.setText(bean);
        // The listener is checked at click time, so with none set the click does nothing.
        holder.getRootView().setOnClickListener(view -> {
            if(null != onItemClickListner){
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });

    }
}
