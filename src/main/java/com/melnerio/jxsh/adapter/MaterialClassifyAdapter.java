/*
 * Shows classification tabs, each drawn from its item's isClick flag: a selected tab gets FC4343
 * text and a matching underline, and an unselected one gets black text over a white line. A tap on
 * a row passes the row view and its position to the base class's onItemClickListner. The adapter
 * never changes isClick itself, so the caller must update the flags and refresh the list for the
 * highlight to move.
 */
package com.melnerio.jxsh.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bases.BaseRecyclerViewAdapter;
import com.melnerio.jxsh.bases.BaseViewHolder;
import com.melnerio.jxsh.bean.MaterialClassifyBean;

import java.util.List;

/**
 * 素材分类
 */
public class MaterialClassifyAdapter extends BaseRecyclerViewAdapter<MaterialClassifyBean.ChildDataBean>{

    public MaterialClassifyAdapter(Context context, int item_layout) {
        super(context, item_layout);
    }

    /**
     * Hands the list to the base class, which bindData reads items from.
     */
    public void setList(List<MaterialClassifyBean.ChildDataBean> list){
        setBaseList(list);
    }
    public void setManager(RecyclerView mRecyclerView, boolean isVertical) {
        setLayoutManager(mRecyclerView, isVertical);
    }

    @Override
    protected void bindData(BaseViewHolder holder, MaterialClassifyBean.ChildDataBean data, int position) {
        TextView tv_typeName=holder.getView(R.id.tv_typeName);
        tv_typeName.setText(data.getName());
        ImageView img_typeLine=holder.getView(R.id.img_typeLine);
        // Both branches set both the text color and the line background, so a reused row never
        // keeps the look of its earlier item.
        if (data.isClick()){
            tv_typeName.setTextColor(context.getResources().getColor(R.color.color_FC4343));
            img_typeLine.setBackgroundResource(R.color.color_FC4343);
        }else{
            tv_typeName.setTextColor(context.getResources().getColor(R.color.color_000000));
            img_typeLine.setBackgroundResource(R.color.color_ffffff);
        }
        // The listener is set again on every bind and captures the position it was bound at, and
        // nothing is reported when no listener is set.
        holder.getRootView().setOnClickListener(view -> {
            if (onItemClickListner!=null){
                onItemClickListner.onItemClickListner(holder.getRootView(),position);
            }
        });
    }
}
