/*
 * Fills one item of the item_points_mall_jf_md layout from a GoldenDetailListBean.ThirdDataBean.
 * Title, createTime and labels go into three text views as they are, and the integer score is
 * turned into text for tvScore. setBean and invalidateAll mark bits in mDirtyFlags under the lock
 * and request a rebind. executeBindings later takes those bits, reads the bean once and writes all
 * four views. The binding runs one way only: no listener writes view changes back to the bean.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.melnerio.jxsh.R;

public class ItemPointsMallJfMdBindingImpl extends ItemPointsMallJfMdBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon is the only view found by id, at slot 5 of six. It is passed to the parent
        // class but never given a value here.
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
     * Bit 0x1 marks a new bean and bit 0x2 a full rebind; the constructor's invalidateAll replaces
     * the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemPointsMallJfMdBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemPointsMallJfMdBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 becomes tvScore and slot 5 ivIcon in the parent class, and the count 0 means no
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
        // tvScore is declared in the parent class, so its tag is cleared here alongside the
        // private views.
        this.tvScore.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough, because executeBindings only tests the 0x3 mask, which
            // 0x2 already satisfies.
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
        // Only variable id 2 is handled, matching the id setBean passes to notifyPropertyChanged.
        // Other ids return false, and an object of another type fails at the cast.
        if (2 == variableId) {
            setBean((com.melnerio.jxsh.bean.GoldenDetailListBean.ThirdDataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBean(@Nullable com.melnerio.jxsh.bean.GoldenDetailListBean.ThirdDataBean Bean) {
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // The views change only on the next executeBindings pass, not within this call.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so only setBean or invalidateAll can cause a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swaps the bits out under the lock, so a setBean during this pass schedules another
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melnerio.jxsh.bean.GoldenDetailListBean.ThirdDataBean bean = mBean;
        java.lang.String beanJavaLangObjectNullTitleMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTimeMStringcontBeancontBeanLabelsMStringcontBeancontBeanTitle = null;
        java.lang.String beanJavaLangObjectNullScoreMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTimeMStringcontBeancontBeanLabels = null;
        java.lang.String beanJavaLangObjectNullCreateTimeMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTime = null;
        // Starts at 0, so a null bean still yields a score string.
        int beanScore = 0;
        java.lang.String beanLabels = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves title, createTime and labels null and the score at 0.
                if (bean != null) {
                    // read bean.title
                    beanJavaLangObjectNullTitleMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTimeMStringcontBeancontBeanLabelsMStringcontBeancontBeanTitle = bean.getTitle();
                    // read bean.score
                    beanScore = bean.getScore();
                    // read bean.createTime
                    beanJavaLangObjectNullCreateTimeMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTime = bean.getCreateTime();
                    // read bean.labels
                    beanLabels = bean.getLabels();
                }


                // read ("") + (bean.score)
                beanJavaLangObjectNullScoreMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTimeMStringcontBeancontBeanLabels = ("") + (beanScore);
        }
        // Both bits share the 0x3 mask, so a bean change and a full rebind write the same four
        // views.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanJavaLangObjectNullTitleMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTimeMStringcontBeancontBeanLabelsMStringcontBeancontBeanTitle);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanJavaLangObjectNullCreateTimeMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTime);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, beanLabels);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScore, beanJavaLangObjectNullScoreMStringcontBeancontBeanScoreMStringcontBeancontBeanCreateTimeMStringcontBeancontBeanLabels);
        }
    }
}
