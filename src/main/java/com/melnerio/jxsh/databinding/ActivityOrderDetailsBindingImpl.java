/*
 * Implements the order details binding: it locates the layout's thirty-nine views by index, then
 * attaches one shared click wrapper for the activity listener to six TextViews. Setters and
 * invalidateAll record work in a bit mask under a lock and request a rebind; executeBindings takes
 * and clears the mask, then applies the listener. Bit 0x1 marks a listener change and bit 0x2 a
 * full refresh, and the mask starts as all ones until the constructor replaces it.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

@SuppressWarnings("unchecked")
public class ActivityOrderDetailsBindingImpl extends ActivityOrderDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array; slots 7 to 38 come from here, while
        // slot 0 is the root and slots 1 to 6 are the six click targets, which have no entries and
        // are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_progress_loading, 7);
        sViewsWithIds.put(R.id.llNoExpress, 8);
        sViewsWithIds.put(R.id.tv, 9);
        sViewsWithIds.put(R.id.llExpress, 10);
        sViewsWithIds.put(R.id.iv_express_pic, 11);
        sViewsWithIds.put(R.id.tv_express_name, 12);
        sViewsWithIds.put(R.id.ll_address, 13);
        sViewsWithIds.put(R.id.tv_address_street, 14);
        sViewsWithIds.put(R.id.tv_address_city, 15);
        sViewsWithIds.put(R.id.tv_address_name, 16);
        sViewsWithIds.put(R.id.llteam, 17);
        sViewsWithIds.put(R.id.pvTeam, 18);
        sViewsWithIds.put(R.id.ll_shopinfo, 19);
        sViewsWithIds.put(R.id.iv_order_shoppic, 20);
        sViewsWithIds.put(R.id.tv_order_shopname, 21);
        sViewsWithIds.put(R.id.iv_order_pic, 22);
        sViewsWithIds.put(R.id.tv_order_goodsname, 23);
        sViewsWithIds.put(R.id.tv_order_goodscon, 24);
        sViewsWithIds.put(R.id.tv_order_goodscount, 25);
        sViewsWithIds.put(R.id.view1, 26);
        sViewsWithIds.put(R.id.tv_pay, 27);
        sViewsWithIds.put(R.id.tv_order_money, 28);
        sViewsWithIds.put(R.id.llOrderInfo, 29);
        sViewsWithIds.put(R.id.orderInfo_orderNo, 30);
        sViewsWithIds.put(R.id.orderInfo_paytype, 31);
        sViewsWithIds.put(R.id.orderInfo_expressName, 32);
        sViewsWithIds.put(R.id.orderInfo_expressNo, 33);
        sViewsWithIds.put(R.id.orderInfo_orderTime, 34);
        sViewsWithIds.put(R.id.orderInfo_payTime, 35);
        sViewsWithIds.put(R.id.orderInfo_sendtime, 36);
        sViewsWithIds.put(R.id.orderInfo_receivetime, 37);
        sViewsWithIds.put(R.id.ll_button, 38);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    // variables
    @Nullable
    private OnClickListenerImpl onClickListenerImpl;

    public ActivityOrderDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Thirty-nine slots cover indices 0 through 38, the last being ll_button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityOrderDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must agree with the id map, e.g. R.id.pvTeam maps to 18, so bindings[18]
        // is cast to PileAvertView and becomes pvTeam.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[29]
            , (android.view.View) bindings[7]
            , (android.widget.RelativeLayout) bindings[19]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[4]
            , (com.melnerio.jxsh.view.PileAvertView) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[27]
            , (android.view.View) bindings[26]
            );
        // Clears the binding tags that were used to locate the six click targets and the root
        // during mapping.
        this.checkExpress.setTag(null);
        this.copyExpressNo.setTag(null);
        this.copyOrderNo.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.payorinvite.setTag(null);
        this.receive.setTag(null);
        this.tvCheckTeam.setTag(null);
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
            setOnClickListener((com.melnerio.jxsh.activity.OrderDetailsActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable com.melnerio.jxsh.activity.OrderDetailsActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Marks only the listener as changed, under the same lock executeBindings uses to read
            // the mask.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks registered on this binding that property 4 changed, before the rebind
        // is scheduled.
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
            // Reading and clearing together under the lock means a setter that runs during binding
            // sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.activity.OrderDetailsActivity.OnClickListener onClickListener = mOnClickListener;
        // Stays null unless a non-null listener is present, which is what detaches clicks.
        OnClickListenerImpl onClickListenerJavaLangObjectNull = null;

        // Mask 0x3 fires on either a listener change or a full refresh, e.g. the 0x2 set by the
        // constructor's invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {



                if (onClickListener != null) {
                    // A single wrapper is created lazily and reused on later rebinds, with
                    // setValue swapping its target, so all six views share one instance.
                    onClickListenerJavaLangObjectNull = (((onClickListenerImpl == null) ? (onClickListenerImpl = new OnClickListenerImpl()) : onClickListenerImpl).setValue(onClickListener));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every target gets the same value, so the listener is set or cleared on all six
            // together; e.g. setOnClickListener(null) sets 0x1 and passes null to each.
            this.checkExpress.setOnClickListener(onClickListenerJavaLangObjectNull);
            this.copyExpressNo.setOnClickListener(onClickListenerJavaLangObjectNull);
            this.copyOrderNo.setOnClickListener(onClickListenerJavaLangObjectNull);
            this.payorinvite.setOnClickListener(onClickListenerJavaLangObjectNull);
            this.receive.setOnClickListener(onClickListenerJavaLangObjectNull);
            this.tvCheckTeam.setOnClickListener(onClickListenerJavaLangObjectNull);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.melnerio.jxsh.activity.OrderDetailsActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.melnerio.jxsh.activity.OrderDetailsActivity.OnClickListener value) {
            this.value = value;
            // Returning null for a null target lets the caller detach the views instead of
            // installing a wrapper with no target.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards each click from any of the six views to the activity listener's
            // onViewClicked, passing the clicked view so the listener can tell them apart.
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
