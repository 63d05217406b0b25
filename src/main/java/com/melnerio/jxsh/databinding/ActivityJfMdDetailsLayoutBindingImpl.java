/*
 * Drives the points detail screen from two inputs. Setting the click handler or type stores the
 * field, ORs a dirty bit (0x1 handler, 0x2 type) under the object's lock, notifies observers and
 * requests a rebind; invalidateAll sets 0x4 instead. executeBindings snapshots and clears the
 * bits, then uses mask 0x5 to decide whether to rewire the four rows' clicks and mask 0x6 to
 * decide whether to reapply list visibility. One OnClickListenerImpl is created lazily and shared
 * by all four rows, forwarding each click to the stored handler. A value set while a pass runs
 * sets fresh bits, so it is applied on the next pass.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

public class ActivityJfMdDetailsLayoutBindingImpl extends ActivityJfMdDetailsLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views without a layout tag appear here, at slots 7 to 18; slots 1 to 6 are the rows
        // and lists found by their tags, which the constructor clears.
        sViewsWithIds.put(R.id.llProgressLoading, 7);
        sViewsWithIds.put(R.id.tv_jf, 8);
        sViewsWithIds.put(R.id.tv_jf_num, 9);
        sViewsWithIds.put(R.id.tv_jfxh, 10);
        sViewsWithIds.put(R.id.tv_jfhd, 11);
        sViewsWithIds.put(R.id.tv_all, 12);
        sViewsWithIds.put(R.id.iv_all, 13);
        sViewsWithIds.put(R.id.tv_xh, 14);
        sViewsWithIds.put(R.id.iv_xh, 15);
        sViewsWithIds.put(R.id.tv_hd, 16);
        sViewsWithIds.put(R.id.iv_hd, 17);
        sViewsWithIds.put(R.id.tv_date, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // listeners
    private OnClickListenerImpl mOnClickListenerImpl;

    public ActivityJfMdDetailsLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 slots: root 0, tagged rows and lists 1 to 6, and the twelve ids above at 7 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityJfMdDetailsLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes the slot assigned in sViewsWithIds or by layout tag, so the order here
        // must follow the parent constructor's parameter list, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView) bindings[5]
            , (com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            );
        // These six views were located by tag; clearing the tags leaves them untagged once the
        // bindings array is built.
        this.llAll.setTag(null);
        this.llDate.setTag(null);
        this.llHd.setTag(null);
        this.llXh.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rvJfmx.setTag(null);
        this.rvMdmx.setTag(null);
        setRootTag(root);
        // Sets bit 0x4, which falls in both masks, so the first pass both wires clicks and sets
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 replaces any pending bits rather than adding to them, since it already
                // covers both the handler and the type branches.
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
        // Id 4 is the one setOnClickListener reports in notifyPropertyChanged and id 6 the one
        // setType reports; any other id returns false, and the cast throws if the value has the
        // wrong type.
        if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity.OnClickListener) variable);
        }
        else if (6 == variableId) {
            setType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOnClickListener(@Nullable com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity.OnClickListener OnClickListener) {
        // The field is written before the flag is raised, so a pass that sees bit 0x1 reads the
        // new handler.
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear the change before the rebind request.
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setType(@Nullable java.lang.Integer Type) {
        this.mType = Type;
        synchronized(this) {
            // Bit 0x2 enters only mask 0x6, so changing the type leaves the rows' click handlers
            // untouched.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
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
            // Copying and zeroing inside the lock means a setter running concurrently raises bits
            // for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so both branches below use the same values within this
        // pass.
        com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity.OnClickListener onClickListener = mOnClickListener;
        com.melnerio.jxsh.databinding.ActivityJfMdDetailsLayoutBindingImpl.OnClickListenerImpl onClickListenerImpl = null;
        java.lang.Integer type = mType;
        boolean typeTypeInt1Obje1BindingAdapterToi1Obje2Obje3 = false;
        boolean typeTypeInt1Obje1BindingAdapterToi1Obje2Obje1BindingAdapterToi8Obje3Obje4Obje5 = false;

        if ((dirtyFlags & 0x5L) != 0) {



                    // With a null handler, onClickListenerImpl stays null and the rows below get a
                    // null listener, which removes their click handling.
                    if (onClickListener != null) {
                        // read onClickListener::onViewClicked
                        if (mOnClickListenerImpl == null) {
                            // Created once and reused, so repeated handler changes do not allocate
                            // new wrappers.
                            mOnClickListenerImpl = new OnClickListenerImpl();
                        }
                        onClickListenerImpl = mOnClickListenerImpl.setValue(onClickListener);
                    }
        }
        if ((dirtyFlags & 0x6L) != 0) {



                    // read com.melnerio.jxsh.databinding.ActivityJfMdDetailsLayoutBindingImpl.getType()
                    typeTypeInt1Obje1BindingAdapterToi1Obje2Obje3 = (ViewDataBinding.safeUnbox(type) == (1));
            if((dirtyFlags & 0x6L) != 0) {
                if(typeTypeInt1Obje1BindingAdapterToi1Obje2Obje3) {
                        // These local bits record which case was taken, using the values from the
                        // flag map below.
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                    // read com.melnerio.jxsh.databinding.ActivityJfMdDetailsLayoutBindingImpl.getType()
                    typeTypeInt1Obje1BindingAdapterToi1Obje2Obje1BindingAdapterToi8Obje3Obje4Obje5 = (ViewDataBinding.safeUnbox(type) != (1));
            if((dirtyFlags & 0x6L) != 0) {
                if(typeTypeInt1Obje1BindingAdapterToi1Obje2Obje1BindingAdapterToi8Obje3Obje4Obje5) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // The same wrapper goes to all four rows; the clicked view passed to onClick tells
            // them apart.
            this.llAll.setOnClickListener(onClickListenerImpl);
            this.llDate.setOnClickListener(onClickListenerImpl);
            this.llHd.setOnClickListener(onClickListenerImpl);
            this.llXh.setOnClickListener(onClickListenerImpl);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Example: setType(1) raises 0x2, the comparison is true, so rvJfmx becomes VISIBLE
            // and rvMdmx GONE; setType(2) gives the reverse, so exactly one list shows.
            this.rvJfmx.setVisibility((typeTypeInt1Obje1BindingAdapterToi1Obje2Obje3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            this.rvMdmx.setVisibility((typeTypeInt1Obje1BindingAdapterToi1Obje2Obje1BindingAdapterToi8Obje3Obje4Obje5) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity.OnClickListener value;
        /**
         * Returns null for a null handler, so a caller using the result never installs a wrapper
         * with nothing to forward to.
         */
        public OnClickListenerImpl setValue(com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity.OnClickListener value) {
            this.value = value;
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
        flag 1 (0x2L): type
        flag 2 (0x4L): null
        flag 3 (0x8L): type != 1 (rvJfmx GONE)
        flag 4 (0x10L): type == 1 (rvJfmx VISIBLE)
        flag 5 (0x20L): type != 1 (rvMdmx VISIBLE)
        flag 6 (0x40L): type == 1 (rvMdmx GONE)
    flag mapping end*/
}
