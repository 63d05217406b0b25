package com.melnerio.jxsh.bases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one item layout. Subclasses fill a row in bindData and report clicks through
 * onItemClickListner (or onItemClickListner2, which adds an action code).
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected Context context;
    protected int layoutId;
    private final ArrayList<T> list = new ArrayList<>();

    protected OnItemClickListner onItemClickListner;
    protected OnItemClickListner2 onItemClickListner2;

    public BaseRecyclerViewAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /**
     * Replaces the rows with a copy of the given list (null empties the adapter).
     */
    public void setBaseList(List<T> newList) {
        if (newList != list) {
            list.clear();
            if (newList != null) {
                list.addAll(newList);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * The adapter's own rows, an ArrayList.
     */
    public List<T> getList() {
        return list;
    }

    /**
     * A vertical list when isVertical is true, otherwise a horizontal one.
     */
    public void setLayoutManager(RecyclerView recyclerView, boolean isVertical) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context,
                isVertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false));
    }

    /**
     * A vertical grid of spanCount columns.
     */
    public void setLayoutManager(RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(context, spanCount));
    }

    public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
        this.onItemClickListner = onItemClickListner;
    }

    public void setOnItemClickListner2(OnItemClickListner2 onItemClickListner2) {
        this.onItemClickListner2 = onItemClickListner2;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bindData(holder, list.get(position), position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected abstract void bindData(BaseViewHolder holder, T data, int position);

    public interface OnItemClickListner {
        void onItemClickListner(View view, int position);
    }

    public interface OnItemClickListner2 {
        void onItemClickListner2(View view, int position, int type);
    }
}
