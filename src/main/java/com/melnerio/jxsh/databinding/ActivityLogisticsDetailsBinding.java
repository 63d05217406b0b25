/*
 * Holds typed references to the views of the logistics details layout and a bindable
 * click-listener variable, and offers static factories that either inflate that layout or wrap a
 * view already inflated from it. A concrete subclass passes the view references into the
 * constructor and implements setOnClickListener; callers read the public view fields directly and
 * set the listener once a binding exists.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.LogisticsDetailsActivity.OnClickListener;

/**
 * Each view field is final and assigned once in the constructor, so a binding keeps pointing at
 * the same widgets for its whole lifetime.
 */
public abstract class ActivityLogisticsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final TextView ReceivingAddress;

  @NonNull
  public final TextView copyExpressNo;

  @NonNull
  public final RelativeLayout llOrderInfo;

  /**
   * Typed as plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View llProgressLoading;

  @NonNull
  public final RecyclerView logisticsRecylerview;

  @NonNull
  public final TextView tvExpressName;

  @NonNull
  public final TextView tvExpressNo;

  @NonNull
  public final TextView tvGoodsName;

  /**
   * Read by getOnClickListener and by the subclass when it rebinds; being bindable lets a change
   * be announced to registered property callbacks.
   */
  @Bindable
  protected OnClickListener mOnClickListener;

  /**
   * The parameter order must match the order in which the subclass passes views out of its
   * bindings array; swapping two TextView arguments would still compile but point fields at the
   * wrong widgets.
   */
  protected ActivityLogisticsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView ReceivingAddress, TextView copyExpressNo,
      RelativeLayout llOrderInfo, View llProgressLoading, RecyclerView logisticsRecylerview,
      TextView tvExpressName, TextView tvExpressNo, TextView tvGoodsName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ReceivingAddress = ReceivingAddress;
    this.copyExpressNo = copyExpressNo;
    this.llOrderInfo = llOrderInfo;
    this.llProgressLoading = llProgressLoading;
    this.logisticsRecylerview = logisticsRecylerview;
    this.tvExpressName = tvExpressName;
    this.tvExpressNo = tvExpressNo;
    this.tvGoodsName = tvGoodsName;
  }

  /**
   * The subclass implementation also marks the binding dirty, so the new listener reaches the
   * views on the next rebind rather than at once.
   */
  public abstract void setOnClickListener(@Nullable OnClickListener OnClickListener);

  @Nullable
  public OnClickListener getOnClickListener() {
    // Returns the last value set, which is null until a listener has been supplied.
    return mOnClickListener;
  }

  @NonNull
  public static ActivityLogisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default binding component; with attachToRoot true the inflated root is
    // added to root, as with LayoutInflater.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_logistics_details and returns the binding created for its root
    // view.
    return ViewDataBinding.<ActivityLogisticsDetailsBinding>inflateInternal(inflater, R.layout.activity_logistics_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLogisticsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLogisticsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root to a container itself.
    return ViewDataBinding.<ActivityLogisticsDetailsBinding>inflateInternal(inflater, R.layout.activity_logistics_details, null, false, component);
  }

  public static ActivityLogisticsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLogisticsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from R.layout.activity_logistics_details; the cast assumes
    // that layout maps to this binding type.
    return (ActivityLogisticsDetailsBinding)bind(component, view, R.layout.activity_logistics_details);
  }
}
