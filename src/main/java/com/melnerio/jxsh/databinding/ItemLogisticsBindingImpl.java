/*
 * Fills a tracking-step row from its bean. setBean records the bean and a dirty bit, and
 * executeBindings later reads bean.context and bean.time and writes them to expressSend and
 * expressTime in one pass. The two methods share mDirtyFlags under a lock, with 0x1 for a new bean
 * and 0x2 for a full refresh. The constructor splits the four mapped slots between the base
 * class's three text fields and its own root field, then schedules the first bind.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

/**
 * One-way binding of a tracking step: expressSend shows bean.context and expressTime bean.time.
 */
public class ItemLogisticsBindingImpl extends ItemLogisticsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root and slots 1 and 2 the bound texts, so the id-only view takes slot 3.
        sViewsWithIds.put(R.id.current_state, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemLogisticsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 is one past the highest slot, 3, so every index the constructor reads
        // exists.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLogisticsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order (currentState, expressSend, expressTime),
        // so slot 3 comes first even though it holds the id-only view.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.expressSend.setTag(null);
        this.expressTime.setTag(null);
        // The root has no field in the base class, so it is kept here; its only use is having its
        // tag cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing replaces the all-ones start value and any pending
                // bean bit with 0x2, which the 0x3 mask still catches.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.melnerio.jxsh.BR.bean == variableId) {
            setBean((com.melnerio.jxsh.bean.LogisticsDataBean.LogisticsInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.melnerio.jxsh.bean.LogisticsDataBean.LogisticsInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // The OR keeps a pending full-refresh bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.melnerio.jxsh.BR.bean);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and clear happen under the lock, so a bean set during this pass marks the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.bean.LogisticsDataBean.LogisticsInfo bean = mBean;
        java.lang.String beanContext = null;
        java.lang.String beanTime = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves both strings null, so both views end up with no text.
                if (bean != null) {
                    // read bean.context
                    beanContext = bean.getContext();
                    // read bean.time
                    beanTime = bean.getTime();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expressSend, beanContext);
            // Both views are written together, so a new bean with a time but no context still
            // clears the old context text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.expressTime, beanTime);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
