/*
 * Keeps the exchange order row's goods name in step with its bean. setBean stores the bean and
 * sets dirty bit 0x1, and the pass that requestRebind schedules later runs executeBindings, which
 * copies bean.itemName into tvOrderShopname. Bit 0x2 stands for a full refresh from invalidateAll,
 * and every method reads or changes mDirtyFlags under the object's lock. The constructor maps the
 * inflated row into twelve view slots, hands them to the base class and then schedules the first
 * bind.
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
 * One-way binding of an exchange order row: tvOrderShopname shows bean.itemName. The adapter
 * fills the other views.
 */
public class ItemExchangeOrderrecordBindingImpl extends ItemExchangeOrderrecordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot; these numbers are the indexes the constructor reads
        // from the bindings array.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is llItem (the root) and slot 1 the bound goods name; id-only views follow in
        // layout order.
        sViewsWithIds.put(R.id.iv_order_status, 2);
        sViewsWithIds.put(R.id.iv_order_pic, 3);
        sViewsWithIds.put(R.id.tv_order_shopcon, 4);
        sViewsWithIds.put(R.id.tv_order_shopcount, 5);
        sViewsWithIds.put(R.id.tv_pay, 6);
        sViewsWithIds.put(R.id.tv_order_score, 7);
        sViewsWithIds.put(R.id.tv_totol_mcoin, 8);
        sViewsWithIds.put(R.id.view1, 9);
        sViewsWithIds.put(R.id.left, 10);
        sViewsWithIds.put(R.id.right, 11);
    }
    // views
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ItemExchangeOrderrecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is one past the highest slot, 11 (right): 1 root plus 1 bound name plus 10 id views
        // gives 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ItemExchangeOrderrecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order. For example,
        // iv_order_pic is put at slot 3, so bindings[3] is cast to ImageView, and a view of
        // another type at a slot throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[9]
            );
        this.llItem.setTag(null);
        this.tvOrderShopname.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so both the all-ones start value and any pending bean
                // bit become 0x2, which the 0x3 mask still treats as dirty.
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
        // Only the bean id is handled; any other id changes nothing and returns false.
        if (com.melnerio.jxsh.BR.bean == variableId) {
            setBean((com.melnerio.jxsh.bean.OrderRecordBean.DataDTO.OrdersDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBean(@Nullable com.melnerio.jxsh.bean.OrderRecordBean.DataDTO.OrdersDTO Bean) {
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
            // Copying and clearing inside the lock means that a setBean arriving during this pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.bean.OrderRecordBean.DataDTO.OrdersDTO bean = mBean;
        java.lang.String beanItemName = null;

        // Either bit makes this pass re-read the name; with a null bean, beanItemName stays null
        // and the view shows no text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (bean != null) {
                    // read bean.itemName
                    beanItemName = bean.getItemName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderShopname, beanItemName);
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
