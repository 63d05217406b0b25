/*
 * Concrete binding for the points-order success layout. It maps the view tree into five slots,
 * passes them to the parent's fields, and wires the activity listener onto tvBut1 and tvBut2.
 * setOnClickListener and invalidateAll set dirty bits under synchronized(this) and request a
 * rebind. executeBindings then clears the bits and applies one reused OnClickListenerImpl, or
 * null, to both buttons.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

public class ActivityConfirmPointsSuccessBindingImpl extends ActivityConfirmPointsSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Only the loading view (slot 3) and the list (slot 4) are found by id. Slot 0 is the root,
     * and slots 1 and 2 are the buttons, found by tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_progress_loading, 3);
        sViewsWithIds.put(R.id.rv_points_mall, 4);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // OnClickListener
    @Nullable
    private OnClickListenerImpl mClickListenerImpl;

    public ActivityConfirmPointsSuccessBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 is the slot count, indexes 0 through 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityConfirmPointsSuccessBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // The root and both buttons have their locating tags reset to null after mapping.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvBut1.setTag(null);
        this.tvBut2.setTag(null);
        setRootTag(root);
        // Sets flag 1 so the first pass runs even without a listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 4 is the onClickListener variable id; any other id returns false.
        if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickListener(@Nullable com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // For example, flags of 0 become 0x1, which passes the 0x3 mask at the next pass.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags in one locked step so a concurrent change carries
            // over to the next pass.
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity.OnClickListener onClickListener = mOnClickListener;
        OnClickListenerImpl androidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null listener leaves the wrapper null, which clears both buttons' listeners.
                if (onClickListener != null) {
                    // read onClickListener::onViewClicked
                    androidViewViewOnClickListener = (((mClickListenerImpl == null) ? (mClickListenerImpl = new OnClickListenerImpl()) : mClickListenerImpl).setValue(onClickListener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.tvBut1.setOnClickListener(androidViewViewOnClickListener);
            this.tvBut2.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the result go straight to setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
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
