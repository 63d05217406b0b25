/*
 * Shows tag tabs, each a name over a line image, and marks the one whose click flag is set. A
 * selected tab gets red text and a red line; the others get black text and a white line. Row taps
 * go to onItemClickListner with the bound position. Only the boolean setManager overload exists
 * here, so no span count can be passed.
 */
package com.melnerio.jxsh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.DemoBean;

import java.util.List;

public class TagListAdapter extends BaseRecyclerViewAdapter<DemoBean> {

    public TagListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setList(List<DemoBean> list) {
        setBaseList(list);
    }

    public void setManager(RecyclerView rv, boolean isGridLayout) {
        setLayoutManager(rv, isGridLayout);
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void bindData(BaseViewHolder holder, DemoBean model, int position) {
        TextView tv_typeName = holder.getView(R.id.tv_typeName);

        tv_typeName.setText(model.getName());

        ImageView img_typeLine = holder.getView(R.id.img_typeLine);

        // Passing a color resource to setBackgroundResource fills the line view with that color.
        // Each branch sets both text and line, so a recycled row drops the other state.
        if (model.isClick()){
            tv_typeName.setTextColor(context.getResources().getColor(R.color.color_F40009));
            img_typeLine.setBackgroundResource(R.color.color_F40009);

        }else{
            tv_typeName.setTextColor(context.getResources().getColor(R.color.color_000000));
            img_typeLine.setBackgroundResource(R.color.color_ffffff);
        }
        // The handler is set again on each bind and keeps the position from this bind; nothing
        // happens without a registered listener.
        holder.getRootView().setOnClickListener(v -> {
            if (onItemClickListner != null) {
                onItemClickListner.onItemClickListner(holder.getRootView(), position);
            }
        });
    }

}
