/*
 * Concrete binding for the points details layout. mapBindings fills a 22-slot array. Slot 0 is the
 * root, slots 1–3 are the three clickable views, and slots 4–21 come from the id table. The only
 * value pushed into views is the click listener. Its setter sets dirty bit 0x1 and requests a
 * rebind. executeBindings then takes and clears the flags, wraps the listener in one reused
 * OnClickListenerImpl, and assigns that wrapper to btnClick, imgFinish and tvBackHome. The bean
 * setter only stores its value.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

public class ActivityPointsDetailsBindingImpl extends ActivityPointsDetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids to bindings indices 4–21; indices 0–3 are absent here and hold the root and the
        // three views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.loadingProgress, 4);
        sViewsWithIds.put(R.id.sv_list, 5);
        sViewsWithIds.put(R.id.bvp_banner, 6);
        sViewsWithIds.put(R.id.img_line0, 7);
        sViewsWithIds.put(R.id.ll_jq, 8);
        sViewsWithIds.put(R.id.tv_score, 9);
        sViewsWithIds.put(R.id.tv_mcoin, 10);
        sViewsWithIds.put(R.id.tv_yishou, 11);
        sViewsWithIds.put(R.id.rl_text, 12);
        sViewsWithIds.put(R.id.tv_goodsjs, 13);
        sViewsWithIds.put(R.id.ll_describe, 14);
        sViewsWithIds.put(R.id.tv1, 15);
        sViewsWithIds.put(R.id.tv_shop_describe, 16);
        sViewsWithIds.put(R.id.ll_use_rules, 17);
        sViewsWithIds.put(R.id.tv2, 18);
        sViewsWithIds.put(R.id.tv_ruls, 19);
        sViewsWithIds.put(R.id.rv_detailsIconList, 20);
        sViewsWithIds.put(R.id.ll, 21);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private com.melnerio.jxsh.databinding.ActivityPointsDetailsBindingImpl.OnClickListenerImpl mOnClickListenerOnViewClickedAndroidViewViewOnClickListener;

    public ActivityPointsDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length: the highest index used, 21, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ActivityPointsDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (com.melnerio.jxsh.adapter.DetailsBannerViewPager) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[17]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.melnerio.jxsh.view.LoadRecyclerView) bindings[20]
            , (androidx.core.widget.NestedScrollView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the tags of the four views that occupy slots 0–3 once they have been mapped.
        this.btnClick.setTag(null);
        this.imgFinish.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvBackHome.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all flags with the catch-all bit 0x4 (flag 2), which the 0x5 mask in
                // executeBindings picks up, so the first bind assigns the click listeners.
                mDirtyFlags = 0x4L;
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
        // Id 4 sets the click listener and id 2 sets the bean; any other id returns false.
        if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.PointsShopDetailsActivity.OnClickListener) variable);
        }
        else if (2 == variableId) {
            setBean((com.melnerio.jxsh.bean.PointsMallDetailsBean.DataBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable com.melnerio.jxsh.activity.PointsShopDetailsActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        // Sets bit 0x1 under the same lock that executeBindings uses to read and clear the flags,
        // so the change is not lost.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that property 4 changed, before the rebind is scheduled.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.melnerio.jxsh.bean.PointsMallDetailsBean.DataBean Bean) {
        // Stores the bean only: no dirty bit, no notification and no rebind, and executeBindings
        // never reads it.
        this.mBean = Bean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed under the lock; a setter that runs after this block
        // marks a fresh rebind instead of being cleared.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one listener even if the field changes meanwhile.
        com.melnerio.jxsh.activity.PointsShopDetailsActivity.OnClickListener onClickListener = mOnClickListener;
        com.melnerio.jxsh.databinding.ActivityPointsDetailsBindingImpl.OnClickListenerImpl androidViewViewOnClickListener = null;

        // 0x5 is the listener bit 0x1 plus the catch-all bit 0x4. For example, after the
        // constructor the flags are 0x4, and 0x4 & 0x5 = 4, so the listeners are assigned. The
        // bean bit 0x2 alone never passes this mask.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null listener the wrapper stays null, and the three views below get a
                // null click listener. Otherwise one OnClickListenerImpl is created on first use
                // and reused on each later rebind.
                if (onClickListener != null) {
                    // read onClickListener::onViewClicked((android.view.View)view)
                    androidViewViewOnClickListener = (((mOnClickListenerOnViewClickedAndroidViewViewOnClickListener == null) ? (mOnClickListenerOnViewClickedAndroidViewViewOnClickListener = new com.melnerio.jxsh.databinding.ActivityPointsDetailsBindingImpl.OnClickListenerImpl()) : mOnClickListenerOnViewClickedAndroidViewViewOnClickListener).setValue(onClickListener));
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // btnClick, imgFinish and tvBackHome all share the same wrapper instance.
            this.btnClick.setOnClickListener(androidViewViewOnClickListener);
            this.imgFinish.setOnClickListener(androidViewViewOnClickListener);
            this.tvBackHome.setOnClickListener(androidViewViewOnClickListener);
        }
    }
    // callback impls
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * The listener that clicks are forwarded to; it is replaced on each rebind that has a
         * non-null listener.
         */
        private com.melnerio.jxsh.activity.PointsShopDetailsActivity.OnClickListener value;
        /**
         * Returns null for a null value, so the result can go straight to View.setOnClickListener
         * and clear the handler.
         */
        public OnClickListenerImpl setValue(com.melnerio.jxsh.activity.PointsShopDetailsActivity.OnClickListener value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view along, so one onViewClicked handler can tell btnClick,
            // imgFinish and tvBackHome apart.
            this.value.onViewClicked(arg0); 
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onClickListener
        flag 1 (0x2L): bean
        flag 2 (0x4L): null
    flag mapping end*/
}
