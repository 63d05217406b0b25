/*
 * Holds typed references to the views of the order details layout plus a bindable click-listener
 * variable, and provides static factories to inflate that layout or wrap an already inflated root.
 * A concrete subclass supplies all thirty-eight view references through the constructor and
 * implements setOnClickListener, which the subclass uses to attach one shared listener to six of
 * these views. Callers read the public fields directly to fill in text, images and visibility.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.OrderDetailsActivity.OnClickListener;
import com.melnerio.jxsh.view.PileAvertView;

public abstract class ActivityOrderDetailsBinding extends ViewDataBinding {
  /**
   * One of six TextViews that receive the listener from mOnClickListener; the others are
   * copyExpressNo, copyOrderNo, payorinvite, receive and tvCheckTeam.
   */
  @NonNull
  public final TextView checkExpress;

  @NonNull
  public final TextView copyExpressNo;

  @NonNull
  public final TextView copyOrderNo;

  @NonNull
  public final ImageView ivExpressPic;

  @NonNull
  public final ImageView ivOrderPic;

  @NonNull
  public final ImageView ivOrderShoppic;

  @NonNull
  public final RelativeLayout llAddress;

  @NonNull
  public final RelativeLayout llButton;

  @NonNull
  public final RelativeLayout llExpress;

  @NonNull
  public final RelativeLayout llNoExpress;

  @NonNull
  public final RelativeLayout llOrderInfo;

  /**
   * Typed as plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View llProgressLoading;

  @NonNull
  public final RelativeLayout llShopinfo;

  @NonNull
  public final RelativeLayout llteam;

  @NonNull
  public final TextView orderInfoExpressName;

  @NonNull
  public final TextView orderInfoExpressNo;

  @NonNull
  public final TextView orderInfoOrderNo;

  @NonNull
  public final TextView orderInfoOrderTime;

  @NonNull
  public final TextView orderInfoPayTime;

  @NonNull
  public final TextView orderInfoPaytype;

  @NonNull
  public final TextView orderInfoReceivetime;

  @NonNull
  public final TextView orderInfoSendtime;

  @NonNull
  public final TextView payorinvite;

  /**
   * Typed with the app's PileAvertView class, so the subclass casts its bindings slot to that
   * class and a different view type at that position in the layout would fail the cast.
   */
  @NonNull
  public final PileAvertView pvTeam;

  @NonNull
  public final TextView receive;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvAddressCity;

  @NonNull
  public final TextView tvAddressName;

  @NonNull
  public final TextView tvAddressStreet;

  @NonNull
  public final TextView tvCheckTeam;

  @NonNull
  public final TextView tvExpressName;

  @NonNull
  public final TextView tvOrderGoodscon;

  @NonNull
  public final TextView tvOrderGoodscount;

  @NonNull
  public final TextView tvOrderGoodsname;

  @NonNull
  public final TextView tvOrderMoney;

  @NonNull
  public final TextView tvOrderShopname;

  @NonNull
  public final TextView tvPay;

  /**
   * Plain View, unlike most fields here, so no text or image methods apply without a cast.
   */
  @NonNull
  public final View view1;

  /**
   * Read by getOnClickListener and by the subclass during rebinding; being bindable lets changes
   * be announced to registered property callbacks.
   */
  @Bindable
  protected OnClickListener mOnClickListener;

  /**
   * The parameter order must match the order in which the subclass passes views out of its
   * bindings array; with this many same-typed TextView and RelativeLayout arguments, a swap still
   * compiles but binds fields to the wrong widgets.
   */
  protected ActivityOrderDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView checkExpress, TextView copyExpressNo, TextView copyOrderNo,
      ImageView ivExpressPic, ImageView ivOrderPic, ImageView ivOrderShoppic,
      RelativeLayout llAddress, RelativeLayout llButton, RelativeLayout llExpress,
      RelativeLayout llNoExpress, RelativeLayout llOrderInfo, View llProgressLoading,
      RelativeLayout llShopinfo, RelativeLayout llteam, TextView orderInfoExpressName,
      TextView orderInfoExpressNo, TextView orderInfoOrderNo, TextView orderInfoOrderTime,
      TextView orderInfoPayTime, TextView orderInfoPaytype, TextView orderInfoReceivetime,
      TextView orderInfoSendtime, TextView payorinvite, PileAvertView pvTeam, TextView receive,
      TextView tv, TextView tvAddressCity, TextView tvAddressName, TextView tvAddressStreet,
      TextView tvCheckTeam, TextView tvExpressName, TextView tvOrderGoodscon,
      TextView tvOrderGoodscount, TextView tvOrderGoodsname, TextView tvOrderMoney,
      TextView tvOrderShopname, TextView tvPay, View view1) {
    // Local field count comes from the subclass, which passes 0 because it observes no objects.
    super(_bindingComponent, _root, _localFieldCount);
    this.checkExpress = checkExpress;
    this.copyExpressNo = copyExpressNo;
    this.copyOrderNo = copyOrderNo;
    this.ivExpressPic = ivExpressPic;
    this.ivOrderPic = ivOrderPic;
    this.ivOrderShoppic = ivOrderShoppic;
    this.llAddress = llAddress;
    this.llButton = llButton;
    this.llExpress = llExpress;
    this.llNoExpress = llNoExpress;
    this.llOrderInfo = llOrderInfo;
    this.llProgressLoading = llProgressLoading;
    this.llShopinfo = llShopinfo;
    this.llteam = llteam;
    this.orderInfoExpressName = orderInfoExpressName;
    this.orderInfoExpressNo = orderInfoExpressNo;
    this.orderInfoOrderNo = orderInfoOrderNo;
    this.orderInfoOrderTime = orderInfoOrderTime;
    this.orderInfoPayTime = orderInfoPayTime;
    this.orderInfoPaytype = orderInfoPaytype;
    this.orderInfoReceivetime = orderInfoReceivetime;
    this.orderInfoSendtime = orderInfoSendtime;
    this.payorinvite = payorinvite;
    this.pvTeam = pvTeam;
    this.receive = receive;
    this.tv = tv;
    this.tvAddressCity = tvAddressCity;
    this.tvAddressName = tvAddressName;
    this.tvAddressStreet = tvAddressStreet;
    this.tvCheckTeam = tvCheckTeam;
    this.tvExpressName = tvExpressName;
    this.tvOrderGoodscon = tvOrderGoodscon;
    this.tvOrderGoodscount = tvOrderGoodscount;
    this.tvOrderGoodsname = tvOrderGoodsname;
    this.tvOrderMoney = tvOrderMoney;
    this.tvOrderShopname = tvOrderShopname;
    this.tvPay = tvPay;
    this.view1 = view1;
  }

  /**
   * The subclass implementation marks the binding dirty, so the listener reaches all six click
   * targets on the next rebind rather than immediately.
   */
  public abstract void setOnClickListener(@Nullable OnClickListener OnClickListener);

  @Nullable
  public OnClickListener getOnClickListener() {
    // Returns the last value set, which is null until a listener is supplied.
    return mOnClickListener;
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component; with attachToRoot true the inflated root is
    // added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_order_details and returns the binding created for its root view.
    return ViewDataBinding.<ActivityOrderDetailsBinding>inflateInternal(inflater, R.layout.activity_order_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ActivityOrderDetailsBinding>inflateInternal(inflater, R.layout.activity_order_details, null, false, component);
  }

  public static ActivityOrderDetailsBinding bind(@NonNull View view) {
    // Wraps an existing view tree using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes R.layout.activity_order_details maps to this binding type.
    return (ActivityOrderDetailsBinding)bind(component, view, R.layout.activity_order_details);
  }
}
