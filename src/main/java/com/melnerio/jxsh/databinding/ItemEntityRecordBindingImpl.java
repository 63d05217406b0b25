/*
 * Implements the prize-record item binding with two dirty bits: 0x1 for the bean and 0x2 for a
 * full invalidate. setBean stores the bean and sets 0x1. executeBindings takes and clears the
 * flags under the lock, then shows the bean's prizeName in tvEntityName. On the first full pass it
 * also attaches an inverse listener, so text changes in that view are written back into the bean's
 * prizeName.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melnerio.jxsh.R;

public class ItemEntityRecordBindingImpl extends ItemEntityRecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Six views are found only by id, in slots 2 to 7. Slots 0 and 1, the root layout and the
        // name view, are found through layout tags that the constructor clears.
        sViewsWithIds.put(R.id.iv_entity_pic, 2);
        sViewsWithIds.put(R.id.tv_entity_status, 3);
        sViewsWithIds.put(R.id.rl_button, 4);
        sViewsWithIds.put(R.id.view1, 5);
        sViewsWithIds.put(R.id.receive, 6);
        sViewsWithIds.put(R.id.logistics, 7);
    }
    // Inverse Binding Event Handlers

    public ItemEntityRecordBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemEntityRecordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers, not argument order, decide which view each parameter gets; for example,
        // llItem comes from slot 0 and tvEntityName from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[5]
            );
        this.llItem.setTag(null);
        this.tvEntityName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the flags rather than ORing into them. Both masks in
                // executeBindings include 0x2, so a pending bean change is still applied.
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
        // Only the bean id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (2 == variableId) {
            setBean((com.melnerio.jxsh.bean.EntityListean.PrizeInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.melnerio.jxsh.bean.EntityListean.PrizeInfo Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Fires after the text in tvEntityName changes and writes it into prizeName when a bean is
     * bound. After the first pass this includes text set by executeBindings itself, which writes
     * the bean's own value back to it.
     */
    private InverseBindingListener tvEntityNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.prizeName
            //         is bean.setPrizeName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(tvEntityName);
            // localize variables for thread safety
            com.melnerio.jxsh.bean.EntityListean.PrizeInfo bean = mBean;

                if ((bean) != (null)) {
                    bean.setPrizeName(callbackArg_0);
                }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags under the lock means a concurrent setBean sets a new
            // bit instead of being lost.
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.bean.EntityListean.PrizeInfo bean = mBean;
        java.lang.String beanPrizeName = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null bean leaves beanPrizeName null, which clears the displayed name.
                if (bean != null) {
                    // read bean.prizeName
                    beanPrizeName = bean.getPrizeName();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEntityName, beanPrizeName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // Attached only on the full-rebind bit, after the initial text is set, so the watcher
            // is installed once.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvEntityName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvEntityNameandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
    flag mapping end*/
}
