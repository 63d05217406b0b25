/*
 * Connects the gift-receiving screen's click, llAddress and llNoAddress views to one listener
 * variable. mapBindings fills a 12-slot array, where slots 4 to 11 come from the id table and
 * slots 0 to 3 do not. The constructor pulls the views from that array and calls invalidateAll.
 * setOnClickListener marks bit 0x1 and invalidateAll sets 0x2; executeBindings clears both under
 * the lock and installs a shared OnClickListenerImpl when either bit was set.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ReceiveEntityGiftActivity;

public class ActivityReceiveEntityGiftBindingImpl extends ActivityReceiveEntityGiftBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 4 through 11 are resolved by view id, and slots 0 to 3 are taken up by the root
        // and the three views whose tags are cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_progress_loading, 4);
        sViewsWithIds.put(R.id.iv, 5);
        sViewsWithIds.put(R.id.entity_name, 6);
        sViewsWithIds.put(R.id.tv_city, 7);
        sViewsWithIds.put(R.id.tv_detailsSite, 8);
        sViewsWithIds.put(R.id.ll_userData, 9);
        sViewsWithIds.put(R.id.tv_userName, 10);
        sViewsWithIds.put(R.id.tv_phoneNumber, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    @Nullable
    private OnClickListenerImpl onClickListenerImpl;

    public ActivityReceiveEntityGiftBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 12 covers indices 0 to 11, matching the largest index in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityReceiveEntityGiftBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[4]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            );
        this.click.setTag(null);
        this.llAddress.setTag(null);
        this.llNoAddress.setTag(null);
        // The root RelativeLayout is kept in its own field, which is separate from the views
        // passed to the superclass.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, which is enough for a full refresh: 0x2 & 0x3 is nonzero, so
                // executeBindings applies the listener again.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, so it is also true before the first bind.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 4 is the only one this layout accepts. Other ids return false, and a wrong
        // type fails with ClassCastException.
        if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.ReceiveEntityGiftActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable ReceiveEntityGiftActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x1 marks the listener as changed, and 0x1 & 0x3 = 0x1 lets executeBindings
            // apply it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The lock is released before the views are touched, so new setter calls during
            // binding leave bits behind for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.activity.ReceiveEntityGiftActivity.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnClickListener mboundView1AndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null listener leaves the adapter null, and the three views then get
                // setOnClickListener(null). The single OnClickListenerImpl is created once and
                // only retargeted afterwards.
                if (onClickListener != null) {
                    // read onClickListener::onViewClicked(android.view.View)?@android.view.View
                    mboundView1AndroidViewViewOnClickListener = (((onClickListenerImpl == null) ? (onClickListenerImpl = new OnClickListenerImpl()) : onClickListenerImpl).setValue(onClickListener));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // The same adapter is used for three views, so the screen's onViewClicked must tell
            // them apart by the view it receives.
            this.click.setOnClickListener(mboundView1AndroidViewViewOnClickListener);
            this.llAddress.setOnClickListener(mboundView1AndroidViewViewOnClickListener);
            this.llNoAddress.setOnClickListener(mboundView1AndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this returns false.
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ReceiveEntityGiftActivity.OnClickListener value;
        public OnClickListenerImpl setValue(ReceiveEntityGiftActivity.OnClickListener value) {
            this.value = value;
            // A null target yields null, which makes the binding clear the views' listeners
            // instead of attaching this object.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Only reached after setValue received a non-null listener, because otherwise no view
            // holds this adapter.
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
