/*
 * Declares the views and bean variable of one order row and offers inflate and bind entry points
 * over R.layout.item_orderrecord. The constructor sets the public final view fields once from the
 * subclass's mapped slots, which lets row code reach each view of the row directly. setBean is
 * left abstract for the subclass that does the binding work, and getBean returns the bean last
 * stored in mBean.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.OrderRecordBean;

/**
 * Binding for the item_orderrecord layout: one order row, with the variable bean of type
 * OrderRecordBean.DataDTO.OrdersDTO.
 */
public abstract class ItemOrderrecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOrderPic;

  @NonNull
  public final ImageView ivOrderShoppic;

  @NonNull
  public final TextView ivOrderStatus;

  @NonNull
  public final TextView left;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderShopcon;

  @NonNull
  public final TextView tvOrderShopcount;

  @NonNull
  public final TextView tvOrderShopname;

  @NonNull
  public final View view1;

  @Bindable
  protected OrderRecordBean.DataDTO.OrdersDTO mBean;

  /**
   * Takes the views in its parameter order, and the subclass must pass them slot by slot in that
   * order; _localFieldCount is the number of observable fields the subclass watches.
   */
  protected ItemOrderrecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivOrderPic, ImageView ivOrderShoppic, TextView ivOrderStatus, TextView left,
      LinearLayout llItem, TextView right, TextView tvOrderMoney, TextView tvOrderShopcon,
      TextView tvOrderShopcount, TextView tvOrderShopname, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOrderPic = ivOrderPic;
    this.ivOrderShoppic = ivOrderShoppic;
    this.ivOrderStatus = ivOrderStatus;
    this.left = left;
    this.llItem = llItem;
    this.right = right;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderShopcon = tvOrderShopcon;
    this.tvOrderShopcount = tvOrderShopcount;
    this.tvOrderShopname = tvOrderShopname;
    this.view1 = view1;
  }

  /**
   * Nullable, so a row can be given null to clear its bound text.
   */
  public abstract void setBean(@Nullable OrderRecordBean.DataDTO.OrdersDTO bean);

  @Nullable
  public OrderRecordBean.DataDTO.OrdersDTO getBean() {
    return mBean;
  }

  @NonNull
  public static ItemOrderrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The row is attached to root only when attachToRoot is true; otherwise root only supplies the
    // row's layout params.
    return ViewDataBinding.<ItemOrderrecordBinding>inflateInternal(inflater, R.layout.item_orderrecord, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderrecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOrderrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the row's layout_ attributes are not applied until it is added to a
    // parent.
    return ViewDataBinding.<ItemOrderrecordBinding>inflateInternal(inflater, R.layout.item_orderrecord, null, false, component);
  }

  public static ItemOrderrecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderrecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps the view as item_orderrecord; the cast assumes the view was inflated from that layout.
    return (ItemOrderrecordBinding)bind(component, view, R.layout.item_orderrecord);
  }
}
