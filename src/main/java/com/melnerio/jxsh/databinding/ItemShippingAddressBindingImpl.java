/*
 * Binds one shipping-address row to three variables: a bean that supplies name and mobile, an
 * address string and a default-address string. Each setter stores its value, sets one bit in
 * mDirtyFlags and requests a rebind. executeBindings later takes the flags under the lock, clears
 * them and refreshes only the views whose bits are set. Text watchers attached on the full pass
 * send user edits back: name and mobile go into the bean, and the two strings go through their own
 * setters, which mark the row dirty again. Every read and write of mDirtyFlags happens inside
 * synchronized(this).
 */
package com.melnerio.jxsh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.ShippingAddressBean;

/**
 * Data binding implementation for a shipping address list item.
 */
public class ItemShippingAddressBindingImpl extends ItemShippingAddressBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 and 6 hold views that carry no binding expressions, so mapBindings finds them by
        // resource id instead of by tag and puts them at those indexes of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.update_address, 5);
        sViewsWithIds.put(R.id.tv_delete, 6);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView1androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the edited name text into the current bean; when no bean is set, the edit is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of bean.name
            //         is bean.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // localize variables for thread safety
            // bean
            ShippingAddressBean.AddressBean bean = mBean;
            // bean != null
            boolean beanJavaLangObjectNull = false;



            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                // Only the bean changes here; no dirty bit is set, so this edit does not trigger a
                // rebind of the row.
                bean.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path as the name listener, for the mobile field.
        @Override
        public void onChange() {
            // Inverse of bean.mobile
            //         is bean.setMobile((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // bean
            ShippingAddressBean.AddressBean bean = mBean;
            // bean != null
            boolean beanJavaLangObjectNull = false;



            beanJavaLangObjectNull = (bean) != (null);
            if (beanJavaLangObjectNull) {




                bean.setMobile(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    private androidx.databinding.InverseBindingListener mboundView3androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Unlike the bean fields, an address edit goes through setAddress, which sets bit 0x2,
        // notifies property 1 and schedules a rebind that writes the text back into mboundView3.
        @Override
        public void onChange() {
            // Inverse of address
            //         is setAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);

            setAddress(((java.lang.String) (callbackArg_0)));
        }
    };
    /**
     * Sends edits of settingDefaultAddress back through setIsDefaultAddress, which marks bit 0x1.
     */
    private androidx.databinding.InverseBindingListener settingDefaultAddressandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of isDefaultAddress
            //         is setIsDefaultAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(settingDefaultAddress);

            setIsDefaultAddress(((java.lang.String) (callbackArg_0)));
        }
    };
    // Dirty flag
    private  long mDirtyFlags = -1L;
    /**
     * mapBindings collects 7 views from root: tagged views at slots 0 to 4 and the two id-mapped
     * views at slots 5 and 6. mDirtyFlags starts at -1L, with all bits set, until invalidateAll
     * narrows it.
     */
    public ItemShippingAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemShippingAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 4, 6 and 5 go to the superclass view fields in that order; slots 1 to 3 are the
        // text views kept in this class.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Tags used for the binding lookup are cleared once the views are captured, and setRootTag
        // then ties the root to this binding.
        this.llListItem.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.settingDefaultAddress.setTag(null);
        setRootTag(root);
        // Schedules the first full pass, which sets every text and attaches the four watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Bit 0x8 alone matches every mask in executeBindings
                // (0xc, 0x8, 0xa, 0x9), so all views refresh.
                mDirtyFlags = 0x8L;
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
        // Ids outside 1 to 3 return false so the caller knows this layout has no such variable; a
        // value of the wrong type throws ClassCastException at the cast.
        boolean variableSet = true;
        // variable ids: 1 = address, 2 = bean, 3 = isDefaultAddress
        if (3 == variableId) {
            setIsDefaultAddress((java.lang.String) variable);
        }
        else if (1 == variableId) {
            setAddress((java.lang.String) variable);
        }
        else if (2 == variableId) {
            setBean((com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsDefaultAddress(@Nullable java.lang.String IsDefaultAddress) {
        // The field is written outside the lock and only the flag update is synchronized;
        // executeBindings reads the field after it takes the flags.
        this.mIsDefaultAddress = IsDefaultAddress;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property id 3 is the same id setVariable uses for this variable.
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public void setAddress(@Nullable java.lang.String Address) {
        this.mAddress = Address;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setBean(@Nullable com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean Bean) {
        this.mBean = Bean;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * No observable fields are registered (the superclass is given 0), so there is no field change
     * to report.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared in one locked step. A setter that runs during binding then
        // sets a fresh bit for the next pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String isDefaultAddress = mIsDefaultAddress;
        java.lang.String address = mAddress;
        com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean bean = mBean;

        // 0xc means bean (0x4) or full pass (0x8). Example: after setBean alone the flags are 0x4.
        // Then 0x4 & 0xc is 0x4, so name and mobile refresh, while 0x4 & 0xa and 0x4 & 0x9 are 0
        // and the other two views stay as they are.
        if ((dirtyFlags & 0xcL) != 0) {
            // read bean != null
            boolean beanJavaLangObjectNull = (bean) != (null);
            // read bean.name
            java.lang.String beanName = null;
            // read bean.mobile
            java.lang.String beanMobile = null;
            // With a null bean, both texts are set to null.
            if(beanJavaLangObjectNull) {
                beanName = bean.getName();
                beanMobile = bean.getMobile();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, beanName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, beanMobile);
        }
        // Only a full pass attaches the watchers, so they are installed once per invalidateAll and
        // not on every variable change.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.settingDefaultAddress, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, settingDefaultAddressandroidTextAttrChanged);
        }
        // 0xa means address (0x2) or full pass.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, address);
        }
        // 0x9 means isDefaultAddress (0x1) or full pass.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.settingDefaultAddress, isDefaultAddress);
        }
    }
    /* flag mapping
        flag 0 (0x1L): isDefaultAddress
        flag 1 (0x2L): address
        flag 2 (0x4L): bean
        flag 3 (0x8L): null
    flag mapping end*/
}
