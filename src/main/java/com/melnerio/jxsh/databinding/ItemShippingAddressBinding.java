/*
 * Declares the binding contract for one item of the item_shipping_address layout. It exposes the
 * list item container, the set-default and delete text views, and the update-address container. It
 * also holds three bindable values: the ShippingAddressBean.AddressBean plus two plain strings,
 * address and isDefaultAddress. Each getter returns its protected field, and the abstract setters
 * leave it to a subclass to fill the field and refresh the views. The inflate overloads inflate
 * the layout, the bind overloads wrap an existing view, and the overloads without a component use
 * DataBindingUtil's default.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.ShippingAddressBean;

public abstract class ItemShippingAddressBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llListItem;
    @NonNull
    public final TextView settingDefaultAddress;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final LinearLayout updateAddress;
    @Bindable
    protected ShippingAddressBean.AddressBean mBean;
    /**
     * Address and the default marker are separate bindable strings beside the bean, each with its
     * own setter, so they can be supplied independently of it.
     */
    @Bindable
    protected String mAddress;
    @Bindable
    protected String mIsDefaultAddress;

    protected ItemShippingAddressBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llListItem
        , TextView settingDefaultAddress
        , TextView tvDelete
        , LinearLayout updateAddress
    ) {
        // The four views are stored as given, so callers can reach them directly, for example to
        // attach click handlers.
        super(_bindingComponent, _root, _localFieldCount);
        this.llListItem = llListItem;
        this.settingDefaultAddress = settingDefaultAddress;
        this.tvDelete = tvDelete;
        this.updateAddress = updateAddress;
    }
    public abstract void setBean(@Nullable com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean Bean);
    @Nullable
    public com.melnerio.jxsh.bean.ShippingAddressBean.AddressBean getBean() {
        return mBean;
    }
    public abstract void setAddress(@Nullable String Address);
    @Nullable
    public String getAddress() {
        return mAddress;
    }
    public abstract void setIsDefaultAddress(@Nullable String isDefaultAddress);
    @Nullable
    public String getIsDefaultAddress() {
        return mIsDefaultAddress;
    }
    @NonNull
    public static ItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is attached to root only when attachToRoot is true. The cast relies on this
        // layout mapping to this binding type.
        return (ItemShippingAddressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_shipping_address, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemShippingAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemShippingAddressBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_shipping_address, null, false, bindingComponent);
    }
    public static ItemShippingAddressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemShippingAddressBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps a view inflated elsewhere; it must come from item_shipping_address for the cast to
        // hold.
        return (ItemShippingAddressBinding)bind(bindingComponent, view, R.layout.item_shipping_address);
    }
}
