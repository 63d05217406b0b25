/*
 * Declares the typed view handle for one exchange-order list item: twelve final view references
 * and a single bindable OrdersDTO bean. The static inflate and bind factories pass the
 * item_exchange_orderrecord layout id to the data binding library, which builds the concrete
 * subclass. That subclass implements setBean and decides which views show bean data, while getBean
 * returns the stored field.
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

public abstract class ItemExchangeOrderrecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivOrderPic;

  @NonNull
  public final TextView ivOrderStatus;

  @NonNull
  public final TextView left;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView right;

  @NonNull
  public final TextView tvOrderScore;

  @NonNull
  public final TextView tvOrderShopcon;

  @NonNull
  public final TextView tvOrderShopcount;

  @NonNull
  public final TextView tvOrderShopname;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTotolMcoin;

  @NonNull
  public final View view1;

  /**
   * Set only through setBean so the change is flagged and the views are rebound; null is
   * permitted.
   */
  @Bindable
  protected OrderRecordBean.DataDTO.OrdersDTO mBean;

  /**
   * Stores all twelve views once. Argument order must match the subclass's call: most of the views
   * are TextViews, so a swap would compile without complaint and bind the wrong view.
   */
  protected ItemExchangeOrderrecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivOrderPic, TextView ivOrderStatus, TextView left,
      LinearLayout llItem, TextView right, TextView tvOrderScore, TextView tvOrderShopcon,
      TextView tvOrderShopcount, TextView tvOrderShopname, TextView tvPay, TextView tvTotolMcoin,
      View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivOrderPic = ivOrderPic;
    this.ivOrderStatus = ivOrderStatus;
    this.left = left;
    this.llItem = llItem;
    this.right = right;
    this.tvOrderScore = tvOrderScore;
    this.tvOrderShopcon = tvOrderShopcon;
    this.tvOrderShopcount = tvOrderShopcount;
    this.tvOrderShopname = tvOrderShopname;
    this.tvPay = tvPay;
    this.tvTotolMcoin = tvTotolMcoin;
    this.view1 = view1;
  }

  /**
   * The binding behaviour comes from the concrete subclass that inflate or bind returns.
   */
  public abstract void setBean(@Nullable OrderRecordBean.DataDTO.OrdersDTO bean);

  @Nullable
  public OrderRecordBean.DataDTO.OrdersDTO getBean() {
    return mBean;
  }

  @NonNull
  public static ItemExchangeOrderrecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component set on DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExchangeOrderrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the root to a container.
    return ViewDataBinding.<ItemExchangeOrderrecordBinding>inflateInternal(inflater, R.layout.item_exchange_orderrecord, null, false, component);
  }

  @NonNull
  public static ItemExchangeOrderrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExchangeOrderrecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params, which is the form a list
    // adapter needs.
    return ViewDataBinding.<ItemExchangeOrderrecordBinding>inflateInternal(inflater, R.layout.item_exchange_orderrecord, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExchangeOrderrecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemExchangeOrderrecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must have been inflated from item_exchange_orderrecord for this cast to succeed.
    return (ItemExchangeOrderrecordBinding)bind(component, view, R.layout.item_exchange_orderrecord);
  }
}
