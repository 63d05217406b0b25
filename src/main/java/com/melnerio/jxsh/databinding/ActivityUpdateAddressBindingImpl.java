/*
 * Implements the address-editing binding with a dirty-bit scheme. Each setter stores its variable,
 * sets one bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears the
 * bits under the object lock and updates only the views whose inputs changed. Three inverse
 * listeners copy typed text from the name, phone and address fields back into the current bean,
 * giving two-way binding. Clicks on the address row and on the save button go through one cached
 * OnClickListenerImpl that forwards to the activity's listener.
 */
package com.melnerio.jxsh.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.melnerio.jxsh.R;

public class ActivityUpdateAddressBindingImpl extends ActivityUpdateAddressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only the progress-loading view is looked up by id, into slot 8. mapBindings fills the
        // other slots from tags in the layout, and the constructor clears those tags afterwards.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_progress_loading, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootRelativeLayout;
    @NonNull
    private final android.widget.ImageView mboundView5;
    // variables
    @Nullable
    private OnClickListenerImpl mOnClickListenerOnViewClickedAndroidViewViewOnClickListener;
    // Inverse Binding Event Handlers

    public ActivityUpdateAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: indexes 0 to 7 hold the root and the views found by tag, and index 8 holds
        // the progress view found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityUpdateAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields because no observable object is tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[7]
            );
        // These tags were only needed by mapBindings to place each view in its slot.
        this.editAddress.setTag(null);
        this.etAddresses.setTag(null);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.rootRelativeLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootRelativeLayout.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.rlAddress.setTag(null);
        this.tvSaveAddress.setTag(null);
        setRootTag(root);
        // Marks everything for the first bind, which is also the pass that installs the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-rebind bit. Every mask tested in executeBindings includes it,
                // so overwriting the earlier bits loses nothing. It is also the only bit that
                // attaches the text watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a generic variable id to its typed setter. An unknown id returns false, and a
        // value of the wrong type fails the cast with ClassCastException.
        if (4 == variableId) {
            setOnClickListener((com.melnerio.jxsh.activity.ShippingUpdateAddressActivity.OnClickListener) variable);
        }
        else if (5 == variableId) {
            setPca((java.lang.String) variable);
        }
        else if (6 == variableId) {
            setType((java.lang.Integer) variable);
        }
        else if (2 == variableId) {
            setBean((com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable com.melnerio.jxsh.activity.ShippingUpdateAddressActivity.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            // Bit 0x1 drives the click-listener blocks in executeBindings. The property notice is
            // sent before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    @Override
    public void setPca(@Nullable String Pca) {
        this.mPca = Pca;
        synchronized(this) {
            // Bit 0x2 only refreshes the editAddress text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setType(@Nullable Integer Type) {
        this.mType = Type;
        synchronized(this) {
            // Bit 0x4 only recomputes the image visibility.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setBean(@Nullable com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            // Bit 0x8 re-reads name, mobile and detailAddress. A null bean leaves all three values
            // null, so the fields are cleared.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on each text change once the watcher is attached. It reads the field's current text
     * and, if a bean is bound, writes it into detailAddress. mBean is copied to a local so the
     * null check and the call use the same reference.
     */
    private InverseBindingListener etAddressesandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.detailAddress
            //         is bean.setDetailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etAddresses);
            // localize variables for thread safety
            com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean bean = mBean;

                if ((bean) != (null)) {
                    bean.setDetailAddress(callbackArg_0);
                }
        }
    };
    /**
     * Same pattern for the name field; with no bean bound, the typed text is not stored anywhere.
     */
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.name
            //         is bean.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etName);
            // localize variables for thread safety
            com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean bean = mBean;

                if ((bean) != (null)) {
                    bean.setName(callbackArg_0);
                }
        }
    };
    /**
     * Same pattern for the phone field, writing into mobile.
     */
    private InverseBindingListener etPhoneandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of bean.mobile
            //         is bean.setMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(etPhone);
            // localize variables for thread safety
            com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean bean = mBean;

                if ((bean) != (null)) {
                    bean.setMobile(callbackArg_0);
                }
        }
    };

    @Override
    protected void executeBindings() {
        // Copying and zeroing inside the lock means a setter that runs during this pass sets a
        // fresh bit and triggers another rebind, instead of its change being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String pca = mPca;
        java.lang.Integer type = mType;
        boolean typeIntegerOne = false;
        java.lang.String beanDetailAddress = null;
        com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean bean = mBean;
        com.melnerio.jxsh.activity.ShippingUpdateAddressActivity.OnClickListener onClickListener = mOnClickListener;
        OnClickListenerImpl onClickListenerOnViewClicked = null;
        java.lang.String beanName = null;
        java.lang.String beanMobile = null;
        int typeIntegerOneViewVISIBLEViewGO = 0;

        // The one cached stub is reused across rebinds. setValue returns null for a null listener,
        // so the views then get no click listener at all.
        if ((dirtyFlags & 0x11L) != 0) {

                if (onClickListener != null) {
                    // read onClickListener::onViewClicked, reusing the cached listener stub
                    if (mOnClickListenerOnViewClickedAndroidViewViewOnClickListener == null) {
                        mOnClickListenerOnViewClickedAndroidViewViewOnClickListener = new OnClickListenerImpl();
                    }
                    onClickListenerOnViewClicked = mOnClickListenerOnViewClickedAndroidViewViewOnClickListener.setValue(onClickListener);
                }
        }
        if ((dirtyFlags & 0x14L) != 0) {

                // read type == 1
                typeIntegerOne = safeUnbox(type) == 1;
            if((dirtyFlags & 0x14L) != 0) {
                if(typeIntegerOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


                // read type == 1 ? View.VISIBLE : View.GONE
                typeIntegerOneViewVISIBLEViewGO = ((typeIntegerOne) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x18L) != 0) {

                // All three values are read together, so replacing the bean refreshes every
                // bean-backed field even when only one value differs.
                if (bean != null) {
                    // read bean.detailAddress
                    beanDetailAddress = bean.getDetailAddress();
                    // read bean.name
                    beanName = bean.getName();
                    // read bean.mobile
                    beanMobile = bean.getMobile();
                }
        }

        if ((dirtyFlags & 0x12L) != 0) {

            // pca is one-way: editAddress has no inverse listener, so its text never flows back
            // into a variable.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editAddress, pca);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etAddresses, beanDetailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, beanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, beanMobile);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Watchers are attached only under the full-rebind bit, so each field gets its inverse
            // listener once rather than on every bean change.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etAddresses, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etAddressesandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPhoneandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // mboundView5 has no public field, and its visibility is the only thing bound on it.
            this.mboundView5.setVisibility(typeIntegerOneViewVISIBLEViewGO);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The address row and the save button share one forwarder, so onViewClicked has to
            // tell them apart by the view it receives.
            this.rlAddress.setOnClickListener(onClickListenerOnViewClicked);
            this.tvSaveAddress.setOnClickListener(onClickListenerOnViewClicked);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        /**
         * onClick dereferences this field directly. Views only receive the stub when setValue
         * returned it, which happens only for a non-null value.
         */
        private com.melnerio.jxsh.activity.ShippingUpdateAddressActivity.OnClickListener value;
        public OnClickListenerImpl setValue(com.melnerio.jxsh.activity.ShippingUpdateAddressActivity.OnClickListener value) {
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
}
