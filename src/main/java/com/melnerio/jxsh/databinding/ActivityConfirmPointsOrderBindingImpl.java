/*
 * Concrete binding for the points-order confirmation layout. It maps the inflated view tree into a
 * 29-slot array, hands the slots to the parent's view fields, and keeps the click listener wired
 * to five views. Changes flow through a dirty bitmask guarded by synchronized(this).
 * setOnClickListener and invalidateAll set bits and request a rebind, and executeBindings later
 * takes and clears the bits and reapplies the listener. One OnClickListenerImpl is reused across
 * rebinds and forwards each click to the activity listener's onViewClicked.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

public class ActivityConfirmPointsOrderBindingImpl extends ActivityConfirmPointsOrderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 6 to 28. Slots 0 to 5 hold the root and the five clickable views,
     * which are located by tag rather than by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 6);
        sViewsWithIds.put(R.id.loadingProgress, 7);
        sViewsWithIds.put(R.id.tv_city, 8);
        sViewsWithIds.put(R.id.tv_detailsSite, 9);
        sViewsWithIds.put(R.id.ll_userData, 10);
        sViewsWithIds.put(R.id.tv_userName, 11);
        sViewsWithIds.put(R.id.tv_phoneNumber, 12);
        sViewsWithIds.put(R.id.iv_storeLogo, 13);
        sViewsWithIds.put(R.id.tv_storeName, 14);
        sViewsWithIds.put(R.id.raimg_icon, 15);
        sViewsWithIds.put(R.id.tv_goodsName, 16);
        sViewsWithIds.put(R.id.tv_goodsContent, 17);
        sViewsWithIds.put(R.id.tv_unitScore, 18);
        sViewsWithIds.put(R.id.tv_unitMcoin, 19);
        sViewsWithIds.put(R.id.tv_number, 20);
        sViewsWithIds.put(R.id.tv_score, 21);
        sViewsWithIds.put(R.id.tv_mcoin, 22);
        sViewsWithIds.put(R.id.tv_current_score, 23);
        sViewsWithIds.put(R.id.tv_current_mcoin, 24);
        sViewsWithIds.put(R.id.et_remarks, 25);
        sViewsWithIds.put(R.id.tvh, 26);
        sViewsWithIds.put(R.id.tv_totol_score, 27);
        sViewsWithIds.put(R.id.tv_totol_mcoin, 28);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // OnClickListener
    @Nullable
    private OnClickListenerImpl mClickListenerImpl;

    public ActivityConfirmPointsOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the slot count: indexes 0 through 28, one per mapped view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityConfirmPointsOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order; for example, slot 4 is imgJia and slot 3 is
        // imgJian. Each index must match the id table and the layout's tags.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[25]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.view.View) bindings[7]
            , (com.melnerio.jxsh.view.RoundAngleImageView) bindings[15]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[26]
            );
        // The tags used to locate these views are reset to null once the views are mapped.
        this.imgJia.setTag(null);
        this.imgJian.setTag(null);
        this.llAddress.setTag(null);
        this.llNoAddress.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvImmediatePayment.setTag(null);
        setRootTag(root);
        // Sets flag 1 so the first executeBindings attaches a listener even if setOnClickListener
        // is never called; the views then get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already passes the 0x3 mask in
                // executeBindings.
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
        // 4 is the id of the onClickListener variable. Any other id returns false, and a wrong
        // object type for id 4 throws ClassCastException.
        if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.PointsShopConfirmActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickListener(@Nullable com.melnerio.jxsh.activity.PointsShopConfirmActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Sets flag 0 under the lock. For example, flags that are 0 after a pass become 0x1,
            // and 0x1 & 0x3 is nonzero, so the next pass rewires the views.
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
            // Snapshots and clears the flags in one locked step, so a change made during the rest
            // of this method is kept for the next pass.
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.activity.PointsShopConfirmActivity.OnClickListener onClickListener = mOnClickListener;
        OnClickListenerImpl androidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null listener the wrapper stays null and the views' click listeners are
                // cleared. Otherwise the cached wrapper is created once and then reused.
                if (onClickListener != null) {
                    // read onClickListener::onViewClicked
                    androidViewViewOnClickListener = (((mClickListenerImpl == null) ? (mClickListenerImpl = new OnClickListenerImpl()) : mClickListenerImpl).setValue(onClickListener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imgJia.setOnClickListener(androidViewViewOnClickListener);
            this.imgJian.setOnClickListener(androidViewViewOnClickListener);
            this.llAddress.setOnClickListener(androidViewViewOnClickListener);
            this.llNoAddress.setOnClickListener(androidViewViewOnClickListener);
            this.tvImmediatePayment.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.melnerio.jxsh.activity.PointsShopConfirmActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.melnerio.jxsh.activity.PointsShopConfirmActivity.OnClickListener value) {
            this.value = value;
            // Returning null for a null value lets the caller pass the result straight to the
            // views.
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
