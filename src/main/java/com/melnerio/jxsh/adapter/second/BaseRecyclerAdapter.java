/*
 * A generic RecyclerView adapter base that keeps its rows in mItems and hands view-holder creation
 * and binding to two abstract hooks that subclasses implement. Each mutation helper changes mItems
 * and then sends the matching fine-grained notify call. getItems returns the live list, so any
 * change made through it needs its own notify call, or RecyclerView's positions drift. Both
 * onBindViewHolder overloads reach the same hook, so payloads never cause a partial bind. Click
 * listeners are only stored here, for subclasses to invoke.
 */
package com.melnerio.jxsh.adapter.second;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <T> 数据源类型
 * RecyclerView数据适配基类
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {

    /**
     * Stays null until setOnItemClickListener is called, so subclasses must null-check it before
     * calling it.
     */
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;
    protected LayoutInflater mInflater;
    protected Context mContext;
    protected String TAG;
    public final int EMPTY = 0;
    public final int NORMAL = 1;
    /**
     * Never reassigned after the constructor, so the getItemCount null check never triggers
     * through this class's own code.
     */
    protected List<T> mItems;

    public BaseRecyclerAdapter(Context context) {
        TAG = getClass().getSimpleName();
        mItems = new ArrayList<T>();
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(BaseRecyclerAdapter.OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    /**
     * For an empty list, this returns the same 0 that size() would give.
     */
    @Override
    public int getItemCount() {
        if (mItems == null || mItems.size() == 0) {
            return 0;
        }
        return mItems.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindDefaultViewHolder(holder, position);
    }

    /**
     * The payloads are ignored, so even updateItem's payload notify leads to a full bind through
     * the same hook as the two-argument overload.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        onBindDefaultViewHolder(holder, position);
    }

    /**
     * Called for every bind. The subclass reads the row with getItem(position) and must cast the
     * holder to whatever type onCreateDefaultViewHolder returned for that position's view type.
     */
    protected abstract void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, int position);

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    /**
     * layout类型
     */
    public enum LayoutType {
        GRID, LIST;
    }

    /**
     * ItemClick接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position, long id);
    }

    /**
     * While ItemLongClick事件时，触发该方法
     */
    public interface OnItemLongClickListener {
        void onLongClick(int position, long id);
    }

    public final List<T> getItems() {
        return mItems;
    }

    /**
     * start is taken before the insert, so the notified range covers exactly the new rows.
     * Example: 3 existing rows plus 2 new ones gives notifyItemRangeInserted(3, 2). A null list
     * changes nothing.
     */
    public void addAll(List<T> items) {
        if (items != null) {
            int start = mItems.size();
            mItems.addAll(items);
            notifyItemRangeInserted(start, items.size());
        }
    }

    /**
     * Null items are dropped silently, both here and in the index-based add and replace methods.
     */
    public final void addItem(T item) {
        if (item != null) {
            mItems.add(item);
            notifyItemInserted(mItems.size() - 1);
        }
    }

    /**
     * The index must lie between 0 and size inclusive; List.add throws outside that range before
     * any notify is sent.
     */
    public void addItem(int index, T item) {
        if (item != null) {
            mItems.add(index, item);
            notifyItemInserted(index);
        }
    }

    public void replaceItem(int index, T item) {
        if (item != null) {
            mItems.set(index, item);
            notifyItemChanged(index);
        }
    }

    /**
     * The check only bounds the index from above. The second argument is sent as a payload, which
     * onBindViewHolder ignores.
     */
    public void updateItem(int index) {
        if (getItemCount() > index) {
            notifyItemChanged(index, index);
        }
    }

    /**
     * After the removal, the rows that shifted up are also notified so that views bound with their
     * old positions rebind. Example: with 5 rows, removing index 1 leaves 4 rows and calls
     * notifyItemRangeChanged(1, 3). Removing the last row makes index equal size, so the range
     * call is skipped. Only the first equal element is removed.
     */
    public final void removeItem(T item) {
        if (mItems.contains(item)) {
            int index = mItems.indexOf(item);
            mItems.remove(item);
            notifyItemRemoved(index);
            if (index != mItems.size()) {
                notifyItemRangeChanged(index, mItems.size() - index);
            }
        }
    }

    /**
     * Only the upper bound is checked, so callers must pass an index of 0 or more. The follow-up
     * range notify works as in removeItem(T).
     */
    public final void removeItem(int index) {
        if (getItemCount() > index) {
            mItems.remove(index);
            notifyItemRemoved(index);
            if (index != mItems.size()) {
                notifyItemRangeChanged(index, mItems.size() - index);
            }
        }
    }

    /**
     * Out-of-range indexes give null instead of throwing.
     */
    public final T getItem(int index) {
        return index >= 0 && index < mItems.size() ? mItems.get(index) : null;
    }

    /**
     * item.equals is called on the argument, so item must not be null. Returns -1 when no element
     * matches.
     */
    public final int getItemPosition(T item) {
        for (int i = 0; i < mItems.size(); i++) {
            if (item.equals(mItems.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * clear() sends a full data-set change before addAll sends a range insert, so both
     * notifications reach RecyclerView. A null list just empties the adapter.
     */
    public final void resetItem(List<T> items) {
        if (items != null) {
            clear();
            addAll(items);
        } else {
            clear();
        }
    }

    public final void clear() {
        mItems.clear();
        notifyDataSetChanged();
    }

    /**
     * A plain holder with no bound fields, for subclasses that need a placeholder row.
     */
    static public class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

}
