/*
 * Binds one points-mall list item to a PointsMallListBean.DataBean. Its itemName, saled, score and
 * mcoin strings are copied into four text views, and two inverse listeners copy edited name and
 * saled text back into the bean. setBean and invalidateAll only record dirty bits in mDirtyFlags
 * under the object's lock and then ask for a rebind. executeBindings later takes those bits and
 * applies them. The constructor must end with invalidateAll, because only that first full pass
 * attaches the text watchers; a later setBean never re-attaches them.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.PointsMallListBean;

public class ItemPointsMallBindingImpl extends ItemPointsMallBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Only the icon is looked up by id, and it lands in slot 5 of the six slots that
        // mapBindings fills; slots 0 to 4 are located without an id here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 5);
    }
    // views
    @NonNull
    private final android.widget.TextView itemNameView;
    @NonNull
    private final android.widget.TextView saledView;
    @NonNull
    private final android.widget.TextView scoreView;
    @NonNull
    private final android.widget.TextView mcoinView;
    // Inverse Binding Event Handlers
    private InverseBindingListener itemNameTextListener = new InverseBindingListener() {
        // Runs when itemNameView's text changes. It reads the current text and writes it into
        // whichever bean is set at that moment.
        @Override
        public void onChange() {
            // Inverse of bean.itemName
            //         is bean.setItemName((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(itemNameView);
            // localize variables for thread safety
            // bean
            PointsMallListBean.DataBean bean = mBean;

            boolean beanJavaLangObjectNull;

            beanJavaLangObjectNull = (bean) != (null);
            // With no bean set, the edited text is dropped; nothing is stored until setBean
            // supplies an object.
            if (beanJavaLangObjectNull) {




                bean.setItemName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private InverseBindingListener saledTextListener = new InverseBindingListener() {
        // Same pattern as the item-name listener, reading saledView and calling bean.setSaled; a
        // null bean again means the edit is discarded.
        @Override
        public void onChange() {
            // Inverse of bean.saled
            //         is bean.setSaled((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(saledView);
            // localize variables for thread safety
            // bean
            PointsMallListBean.DataBean bean = mBean;

            boolean beanJavaLangObjectNull;

            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setSaled(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Bit 0x1 means a new bean was set and bit 0x2 means everything must be rebound. The
     * constructor's invalidateAll call replaces the starting -1 with 0x2 before any pass reads it.
     */
    private long mDirtyFlags = -1L;

    public ItemPointsMallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the six views of the inflated layout into an array and hands it to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ItemPointsMallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange returns false. Slot 5 is passed up as the icon and slot 0 as the root
        // layout.
        super(bindingComponent, root, 0
                , (com.melnerio.jxsh.view.ChangeGasStationImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[0]
        );
        this.llAll.setTag(null);
        this.itemNameView = (android.widget.TextView) bindings[1];
        this.itemNameView.setTag(null);
        this.saledView = (android.widget.TextView) bindings[2];
        this.saledView.setTag(null);
        this.scoreView = (android.widget.TextView) bindings[3];
        this.scoreView.setTag(null);
        this.mcoinView = (android.widget.TextView) bindings[4];
        this.mcoinView.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, which both fills the text and installs the two text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped; the text still updates
            // because 0x2 alone passes the 0x3 check in executeBindings.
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
        // Only variable id 2 is accepted, the same id setBean reports through
        // notifyPropertyChanged. Any other id returns false so the caller knows it was not bound
        // here, and a value of the wrong type fails at the cast.
        if (2 == variableId) {
            setBean((com.melnerio.jxsh.bean.PointsMallListBean.DataBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBean(@Nullable com.melnerio.jxsh.bean.PointsMallListBean.DataBean Bean) {
        // The field itself is written outside the lock; only the dirty bits are guarded.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear that id 2 changed, but the views themselves are not touched until the
        // queued executeBindings pass runs.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, no field change can ever trigger a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so a setBean that arrives during this pass
        // marks new work instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mBean is read once, so every view in this pass comes from the same snapshot even if
        // setBean replaces it meanwhile.
        com.melnerio.jxsh.bean.PointsMallListBean.DataBean bean = mBean;
        java.lang.String beanJavaLangObjectNullItemNameMStringcontBeancontBeanScoreMStringcontBeancontBeanMcoinMStringcontBeancontBeanSaledMStringcontBeancontBeanItemName = null;
        java.lang.String beanJavaLangObjectNullScore = null;
        java.lang.String beanJavaLangObjectNullSaled = null;
        java.lang.String beanJavaLangObjectNullMcoin = null;

        // Either bit triggers the text update: after setBean the flags are 0x1, after
        // invalidateAll they are 0x2, and the 0x3 mask catches both.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null bean all four strings stay null, so each view is given null text.
                if (bean != null) {
                    // read bean.itemName
                    beanJavaLangObjectNullItemNameMStringcontBeancontBeanScoreMStringcontBeancontBeanMcoinMStringcontBeancontBeanSaledMStringcontBeancontBeanItemName = bean.getItemName();
                    // read bean.score
                    beanJavaLangObjectNullScore = bean.getScore();
                    // read bean.saled
                    beanJavaLangObjectNullSaled = bean.getSaled();
                    // read bean.mcoin
                    beanJavaLangObjectNullMcoin = bean.getMcoin();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemNameView, beanJavaLangObjectNullItemNameMStringcontBeancontBeanScoreMStringcontBeancontBeanMcoinMStringcontBeancontBeanSaledMStringcontBeancontBeanItemName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.saledView, beanJavaLangObjectNullSaled);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.scoreView, beanJavaLangObjectNullScore);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mcoinView, beanJavaLangObjectNullMcoin);
        }
        // Only a full invalidation (bit 0x2) attaches the watchers, so a plain setBean (0x1) keeps
        // the ones already on the views.
        if ((dirtyFlags & 0x2L) != 0) {

            // The three null callbacks add no extra hooks, so only the inverse listener runs when
            // the text changes. This is what carries edits to itemNameView and saledView back into
            // the bean; scoreView and mcoinView get no listener, so their edits are not copied
            // back.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.itemNameView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, itemNameTextListener);
                androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.saledView, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, saledTextListener);
        }
    }
}
