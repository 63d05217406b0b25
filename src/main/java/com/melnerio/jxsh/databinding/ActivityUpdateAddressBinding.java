/*
 * Declares the typed view handle for the address-editing layout: seven final view references plus
 * four bindable variables (a click listener, an address bean, an Integer type and a String pca).
 * Instances come only from the static inflate or bind factories, which hand the
 * activity_update_address layout id to the data binding library. The concrete subclass supplies
 * the setters and the rebinding work, while the getters here just return the stored fields.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.ShippingUpdateAddressActivity;
import com.melnerio.jxsh.bean.ShippingAddressBean;

public abstract class ActivityUpdateAddressBinding extends ViewDataBinding {
  @NonNull
  public final TextView editAddress;

  @NonNull
  public final EditText etAddresses;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final View llProgressLoading;

  @NonNull
  public final RelativeLayout rlAddress;

  @NonNull
  public final TextView tvSaveAddress;

  /**
   * Bindable variables are meant to change only through the abstract setters, so the subclass can
   * mark them dirty and schedule a rebind; assigning these fields directly would not update any
   * view.
   */
  @Bindable
  protected ShippingUpdateAddressActivity.OnClickListener mOnClickListener;

  @Bindable
  protected ShippingAddressBean.AddressBean mBean;

  @Bindable
  protected Integer mType;

  @Bindable
  protected String mPca;

  /**
   * Stores the views the subclass has already located; these references stay fixed for the
   * binding's life, though the views' contents change.
   */
  protected ActivityUpdateAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView editAddress, EditText etAddresses, EditText etName, EditText etPhone,
      View llProgressLoading, RelativeLayout rlAddress, TextView tvSaveAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editAddress = editAddress;
    this.etAddresses = etAddresses;
    this.etName = etName;
    this.etPhone = etPhone;
    this.llProgressLoading = llProgressLoading;
    this.rlAddress = rlAddress;
    this.tvSaveAddress = tvSaveAddress;
  }

  /**
   * Implementations store the value, flag it dirty and request a rebind; null is accepted and
   * removes the click listener from the bound views.
   */
  public abstract void setOnClickListener(@Nullable ShippingUpdateAddressActivity.OnClickListener onClickListener);

  @Nullable
  public ShippingUpdateAddressActivity.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setBean(@Nullable ShippingAddressBean.AddressBean bean);

  @Nullable
  public ShippingAddressBean.AddressBean getBean() {
    return mBean;
  }

  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  public abstract void setPca(@Nullable String pca);

  @Nullable
  public String getPca() {
    return mPca;
  }

  @NonNull
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component; with no parent view, the inflated root gets no layout
    // params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return ViewDataBinding.<ActivityUpdateAddressBinding>inflateInternal(inflater, R.layout.activity_update_address, null, false, component);
  }

  @NonNull
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityUpdateAddressBinding>inflateInternal(inflater, R.layout.activity_update_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityUpdateAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an already inflated view; the cast only holds if that view was inflated from
    // activity_update_address.
    return (ActivityUpdateAddressBinding)bind(component, view, R.layout.activity_update_address);
  }
}
