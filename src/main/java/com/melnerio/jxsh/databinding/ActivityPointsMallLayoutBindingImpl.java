/*
 * Wires the views of the points mall screen to the screen's click-listener variable and keeps the
 * listener in step with later changes. The constructor takes the views from a 17-slot array that
 * mapBindings fills, using view ids for slots 5 to 16, and then calls invalidateAll. setVariable,
 * setOnClickListener and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later reads and clears those bits and attaches one shared OnClickListenerImpl to
 * the ivDhjd, ivJfmx and ivMdmx views. All access to mDirtyFlags happens inside
 * synchronized(this).
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

public class ActivityPointsMallLayoutBindingImpl extends ActivityPointsMallLayoutBinding  {

    /**
     * No included layouts, so mapBindings fills the array from this view hierarchy alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slots 5 to 16 are found by id,
        // while slots 0 to 4 are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nsllv, 5);
        sViewsWithIds.put(R.id.ll_view1, 6);
        sViewsWithIds.put(R.id.id_jf, 7);
        sViewsWithIds.put(R.id.id_jd, 8);
        sViewsWithIds.put(R.id.search_ll, 9);
        sViewsWithIds.put(R.id.search, 10);
        sViewsWithIds.put(R.id.sp_spfl, 11);
        sViewsWithIds.put(R.id.sp_dhfs, 12);
        sViewsWithIds.put(R.id.ll_jgpx, 13);
        sViewsWithIds.put(R.id.iv_icon, 14);
        sViewsWithIds.put(R.id.tv_xllp, 15);
        sViewsWithIds.put(R.id.rv_points_mall, 16);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    // listeners
    @Nullable
    private OnClickListenerImpl onClickListenerImpl;

    public ActivityPointsMallLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 17 covers indices 0 through 16, the highest slot used in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityPointsMallLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.melnerio.jxsh.view.SearchView) bindings[10]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.melnerio.jxsh.view.spinner.NiceSpinner) bindings[12]
            , (com.melnerio.jxsh.view.spinner.NiceSpinner) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[15]
            );
        // These views are not in the id table, so their tags are cleared here before the root tag
        // is set.
        this.ivDhjd.setTag(null);
        this.ivJfmx.setTag(null);
        this.ivMdmx.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.swiperefreshlayout.setTag(null);
        setRootTag(root);
        // Schedules the first bind, which attaches the click listener if one is already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment of 0x4 is enough, because executeBindings tests the mask 0x6
                // and 0x4 & 0x6 = 0x4, which is nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ids 7 and 4 are accepted, and any other id returns false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (7 == variableId) {
            setYeBean((com.melnerio.jxsh.bean.BalanceBean.DataDTO) variable);
        }
        else if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.PointsMallActivity.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setYeBean(@Nullable com.melnerio.jxsh.bean.BalanceBean.DataDTO YeBean) {
        // Only stores the bean: no dirty bit is set and no rebind is requested.
        this.mYeBean = YeBean;
    }
    public void setOnClickListener(@Nullable com.melnerio.jxsh.activity.PointsMallActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // For example, bit 0x2 & mask 0x6 = 0x2, which is nonzero, so the next executeBindings
            // re-applies the listener. notifyPropertyChanged(4) uses the same id that setVariable
            // routes here.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a setter running during binding
            // sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.activity.PointsMallActivity.OnClickListener onClickListener = mOnClickListener;
        android.view.View.OnClickListener mboundView1AndroidViewViewOnClickListener = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null listener the adapter stays null, so the views receive a null click
                // listener and any earlier one is replaced. One OnClickListenerImpl is created
                // lazily and reused on later rebinds, with only its target swapped.
                if (onClickListener != null) {
                    // read onClickListener::onViewClicked(android.view.View)?@android.view.View
                    mboundView1AndroidViewViewOnClickListener = (((onClickListenerImpl == null) ? (onClickListenerImpl = new OnClickListenerImpl()) : onClickListenerImpl).setValue(onClickListener));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // All three views share one adapter, so a click on any of them calls onViewClicked
            // with the clicked view.
            this.ivDhjd.setOnClickListener(mboundView1AndroidViewViewOnClickListener);
            this.ivJfmx.setOnClickListener(mboundView1AndroidViewViewOnClickListener);
            this.ivMdmx.setOnClickListener(mboundView1AndroidViewViewOnClickListener);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super constructor was given 0 observed fields, so there is never a field change to
        // handle here.
        return false;
    }

    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.melnerio.jxsh.activity.PointsMallActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.melnerio.jxsh.activity.PointsMallActivity.OnClickListener value) {
            this.value = value;
            // Returns null for a null target, so the caller installs no listener at all.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the screen's listener. Binding only attaches this adapter
            // after setValue received a non-null listener.
            this.value.onViewClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
