/*
 * Implements the logistics details binding: it finds the layout's views by index, pushes the
 * click-listener variable onto the copyExpressNo view, and tracks pending work in a bit mask. The
 * setter and invalidateAll set bits under a lock and request a rebind; executeBindings later takes
 * and clears the bits and applies the listener. Bit 0x1 marks a listener change and bit 0x2 a full
 * refresh, and the mask starts as all ones until the constructor replaces it.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

@SuppressWarnings("unchecked")
public class ActivityLogisticsDetailsBindingImpl extends ActivityLogisticsDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slot 0 is the root and slot 1 is
        // copyExpressNo, which has no entry here and is found through its binding tag instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_progress_loading, 2);
        sViewsWithIds.put(R.id.tv_express_name, 3);
        sViewsWithIds.put(R.id.tv_goodsName, 4);
        sViewsWithIds.put(R.id.tv_express_no, 5);
        sViewsWithIds.put(R.id.llOrderInfo, 6);
        sViewsWithIds.put(R.id.Receiving_address, 7);
        sViewsWithIds.put(R.id.logistics_recylerview, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // variables
    @Nullable
    private OnClickListenerImpl onClickListenerImpl;

    public ActivityLogisticsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots cover indices 0 through 8, the highest being the RecyclerView at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLogisticsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count is 0 because no observable objects are watched; each cast index must
        // agree with the id map, e.g. R.id.Receiving_address maps to 7, so bindings[7] becomes
        // ReceivingAddress.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the binding tag that was used to locate this view while mapping.
        this.copyExpressNo.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs only after every field is assigned, so the first scheduled bind sees a complete
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing whatever bits were pending with just the
                // full-refresh bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any setter or invalidateAll call until the next executeBindings clears the
            // mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 4 is accepted; any other id returns false so the caller knows it does
        // not belong to this layout, and a non-null value of the wrong type throws
        // ClassCastException at the cast.
        if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.LogisticsDetailsActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable com.melnerio.jxsh.activity.LogisticsDetailsActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Marks only the listener as changed, under the same lock executeBindings uses to read
            // the mask.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing together under the lock means a setter that runs during binding
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.activity.LogisticsDetailsActivity.OnClickListener onClickListener = mOnClickListener;
        OnClickListenerImpl onClickListenerJavaLangObjectNull = null;

        // Mask 0x3 fires on either a listener change or a full refresh.
        if ((dirtyFlags & 0x3L) != 0) {



                if (onClickListener != null) {
                    // A single wrapper is created lazily and reused on later rebinds, with
                    // setValue swapping its target.
                    onClickListenerJavaLangObjectNull = (((onClickListenerImpl == null) ? (onClickListenerImpl = new OnClickListenerImpl()) : onClickListenerImpl).setValue(onClickListener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener leaves the wrapper variable null, so clicks are detached; e.g.
            // setOnClickListener(null) sets 0x1, skips the wrapper and passes null to the view.
            this.copyExpressNo.setOnClickListener(onClickListenerJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.melnerio.jxsh.activity.LogisticsDetailsActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.melnerio.jxsh.activity.LogisticsDetailsActivity.OnClickListener value) {
            this.value = value;
            // Returning null for a null target lets the caller detach the view instead of
            // installing a wrapper with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click to the activity listener's onViewClicked along with the clicked
            // view.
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
