/*
 * Holds the views of the order record screen and a bindable click listener for them. The four
 * public view fields are set once by the constructor and never change. The listener is stored by a
 * setter that a subclass must supply, and getOnClickListener reads it back. The static inflate
 * overloads build the tree from R.layout.activity_order_record, and bind wraps a tree already
 * inflated from that layout. The overloads without a component argument delegate to the ones that
 * take one, passing DataBindingUtil.getDefaultComponent().
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.OrderRecordActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public abstract class ActivityOrderRecordBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final View llProgressLoading;

  @NonNull
  public final TabLayout llTablayout;

  @NonNull
  public final PullLoadMoreRecyclerView rvCommodityList;

  /**
   * Written only through the subclass's setOnClickListener; it stays null until a listener is set.
   */
  @Bindable
  protected OrderRecordActivity.OnClickListener mOnClickListener;

  /**
   * The views arrive already resolved from the inflated layout, in parameter order;
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
   */
  protected ActivityOrderRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout emptyView, View llProgressLoading, TabLayout llTablayout,
      PullLoadMoreRecyclerView rvCommodityList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.llProgressLoading = llProgressLoading;
    this.llTablayout = llTablayout;
    this.rvCommodityList = rvCommodityList;
  }

  public abstract void setOnClickListener(
      @Nullable OrderRecordActivity.OnClickListener onClickListener);

  @Nullable
  public OrderRecordActivity.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters and may be null.
   */
  @NonNull
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderRecordBinding>inflateInternal(inflater, R.layout.activity_order_record, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached to any container.
   */
  @NonNull
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOrderRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOrderRecordBinding>inflateInternal(inflater, R.layout.activity_order_record, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from the order record layout; the base bind
   * result is cast to this type.
   */
  public static ActivityOrderRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityOrderRecordBinding)bind(component, view, R.layout.activity_order_record);
  }
}
