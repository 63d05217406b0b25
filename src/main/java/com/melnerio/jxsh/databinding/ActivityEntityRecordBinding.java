/*
 * Holds typed references to the empty-state frame, the progress view and the pull-to-load list of
 * the activity_entity_record layout, plus factories that inflate that layout or wrap a view
 * already inflated from it. A subclass supplies the three views through the protected constructor,
 * so the fields never change after construction. All factories route to library calls keyed by
 * R.layout.activity_entity_record.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public abstract class ActivityEntityRecordBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout emptyView;

  @NonNull
  public final View llProgressLoading;

  @NonNull
  public final PullLoadMoreRecyclerView rvCommodityList;

  /**
   * The three views arrive already found and cast, in parameter order; _localFieldCount is handed
   * to the base class.
   */
  protected ActivityEntityRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout emptyView, View llProgressLoading, PullLoadMoreRecyclerView rvCommodityList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyView = emptyView;
    this.llProgressLoading = llProgressLoading;
    this.rvCommodityList = rvCommodityList;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller adds the returned
   * view itself.
   */
  @NonNull
  public static ActivityEntityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEntityRecordBinding>inflateInternal(inflater, R.layout.activity_entity_record, root, attachToRoot, component);
  }

  /**
   * Passes a null parent and false for attachment, so the result is a detached tree.
   */
  @NonNull
  public static ActivityEntityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEntityRecordBinding>inflateInternal(inflater, R.layout.activity_entity_record, null, false, component);
  }

  /**
   * Binds an already inflated view; the cast below expects that view to come from this layout.
   */
  public static ActivityEntityRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEntityRecordBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEntityRecordBinding)bind(component, view, R.layout.activity_entity_record);
  }
}
