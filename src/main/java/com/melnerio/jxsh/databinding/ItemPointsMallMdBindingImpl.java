/*
 * Fills one item of the item_points_mall_md layout from an MdouDetailListBean.ThirdDataBean. Title
 * and createTime go into two text views, and the integer mcoin is shown twice: as a plain number
 * in one view and with a leading plus sign in tvScore. setBean and invalidateAll set bits in
 * mDirtyFlags under the lock and request a rebind. executeBindings then takes the bits, reads the
 * bean once and writes the four views. Nothing flows back from the views to the bean.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.melnerio.jxsh.R;

public class ItemPointsMallMdBindingImpl extends ItemPointsMallMdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 5 of six holds the icon, the only view found by id; no value is bound to it here.
        sViewsWithIds.put(R.id.iv_icon, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Bit 0x1 marks a new bean and bit 0x2 a full rebind; the constructor's invalidateAll sets 0x2
     * before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ItemPointsMallMdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemPointsMallMdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is passed up as tvScore and slot 5 as ivIcon, and the zero count means no
        // observable fields are watched.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.tvScore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment is enough because the single 0x3 check in executeBindings already passes
            // with 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 2 binds the bean, the same id setBean reports; other ids return false, and an
        // object of another type fails at the cast.
        if (2 == variableId) {
            setBean((com.melnerio.jxsh.bean.MdouDetailListBean.ThirdDataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBean(@Nullable com.melnerio.jxsh.bean.MdouDetailListBean.ThirdDataBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist here, so only setBean and invalidateAll lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the bits under the lock lets a setBean during the pass queue a further one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.bean.MdouDetailListBean.ThirdDataBean bean = mBean;
        java.lang.String beanJavaLangObjectNullCreateTime = null;
        // Defaults to 0, so a null bean shows "0" and "+0" instead of leaving the two coin views
        // empty.
        int beanMcoin = 0;
        java.lang.String startJavaLangStringBeanMcoinJavaLangObjectNullTvScoreandroidStringPlusScore = null;
        java.lang.String beanTitle = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves title and createTime null, so those two views get null text.
                if (bean != null) {
                    // read bean.createTime
                    beanJavaLangObjectNullCreateTime = bean.getCreateTime();
                    // read bean.mcoin
                    beanMcoin = bean.getMcoin();
                    // read bean.title
                    beanTitle = bean.getTitle();
                }


                // read ("+") + (bean.mcoin)
                startJavaLangStringBeanMcoinJavaLangObjectNullTvScoreandroidStringPlusScore = ("+") + (beanMcoin);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanJavaLangObjectNullCreateTime);
                // String.valueOf gives the bare number, "35" for the same bean.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, String.valueOf(beanMcoin));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScore, startJavaLangStringBeanMcoinJavaLangObjectNullTvScoreandroidStringPlusScore);
        }
    }
}
