/*
 * Binds the shipping-address screen's tvAddAddress view to a click-listener variable. mapBindings
 * builds a 4-slot array: slots 2 and 3 come from the id table, slot 0 is the root and slot 1 is
 * tvAddAddress. setOnClickListener sets dirty bit 0x1 and invalidateAll sets 0x2. executeBindings
 * then reads and clears the bits under the lock and gives tvAddAddress the shared
 * OnClickListenerImpl, or null when no listener is set.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ShippingAddressActivity;

public class ActivityShippingAddressBindingImpl extends ActivityShippingAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the ll_progress_loading and rv_shipping_address ids map to slots here, 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_progress_loading, 2);
        sViewsWithIds.put(R.id.rv_shipping_address, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl onClickListenerImpl;

    public ActivityShippingAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, indices 0 to 3, because the table's highest index is 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityShippingAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // The root and tvAddAddress are not located by id, so their tags are cleared.
        this.mboundView0.setTag(null);
        this.tvAddAddress.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone passes the 0x3 mask test in executeBindings, so the listener is
                // re-applied on the next pass.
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
        // Id 4 routes to setOnClickListener, and any other id returns false.
        if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.ShippingAddressActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable ShippingAddressActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Dirty bit 0x1 is combined by OR so an earlier pending invalidate bit is kept. For
            // example, 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step keeps a concurrent setter's bit from
            // being erased after the read.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.activity.ShippingAddressActivity.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnClickListener mboundView1AndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // The adapter object is reused on each pass and created only the first time a
                // non-null listener is present.
                if (onClickListener != null) {
                    // read onClickListener::onViewClicked(android.view.View)?@android.view.View
                    mboundView1AndroidViewViewOnClickListener = (((onClickListenerImpl == null) ? (onClickListenerImpl = new OnClickListenerImpl()) : onClickListenerImpl).setValue(onClickListener));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // Receives null when the listener variable is null, which removes any listener
            // installed before.
            this.tvAddAddress.setOnClickListener(mboundView1AndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observable fields were registered in the super call.
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ShippingAddressActivity.OnClickListener value;
        public OnClickListenerImpl setValue(ShippingAddressActivity.OnClickListener value) {
            this.value = value;
            // Returning null for a null target keeps the binding from attaching an adapter with no
            // listener behind it.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Hands the clicked view to the activity's listener.
            this.value.onViewClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): null
    flag mapping end*/
}
