/*
 * Exposes typed views of the activity_jf_md_details_layout screen: four clickable rows (all, xh,
 * hd, date), two pull-to-load lists and several labels and icons. It also declares two bindable
 * inputs, a click handler and an integer type, whose setters are left abstract for the subclass
 * that drives the views from them. Callers inflate or bind through the static factories, then set
 * the handler and type; the subclass uses the handler for the four rows and the type to choose
 * which list is visible.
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
import com.melnerio.jxsh.activity.PointsMallJfMdDetailActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public abstract class ActivityJfMdDetailsLayoutBinding extends ViewDataBinding {
  /**
   * Read by the subclass when binding click handlers; stays null until setOnClickListener is
   * called.
   */
  @Bindable
  protected PointsMallJfMdDetailActivity.OnClickListener mOnClickListener;

  /**
   * Nullable; the subclass treats null the same as any value other than 1 when choosing list
   * visibility.
   */
  @Bindable
  protected Integer mType;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivHd;

  @NonNull
  public final ImageView ivXh;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final LinearLayout llHd;

  @NonNull
  public final View llProgressLoading;

  @NonNull
  public final LinearLayout llXh;

  @NonNull
  public final PullLoadMoreRecyclerView rvJfmx;

  @NonNull
  public final PullLoadMoreRecyclerView rvMdmx;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHd;

  @NonNull
  public final TextView tvJf;

  @NonNull
  public final TextView tvJfNum;

  @NonNull
  public final TextView tvJfhd;

  @NonNull
  public final TextView tvJfxh;

  @NonNull
  public final TextView tvXh;

  /**
   * Stores eighteen views in parameter order; a subclass must pass them already cast, and the
   * bindable fields start null.
   */
  protected ActivityJfMdDetailsLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivAll, ImageView ivHd, ImageView ivXh, LinearLayout llAll,
      LinearLayout llDate, LinearLayout llHd, View llProgressLoading, LinearLayout llXh,
      PullLoadMoreRecyclerView rvJfmx, PullLoadMoreRecyclerView rvMdmx, TextView tvAll,
      TextView tvDate, TextView tvHd, TextView tvJf, TextView tvJfNum, TextView tvJfhd,
      TextView tvJfxh, TextView tvXh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAll = ivAll;
    this.ivHd = ivHd;
    this.ivXh = ivXh;
    this.llAll = llAll;
    this.llDate = llDate;
    this.llHd = llHd;
    this.llProgressLoading = llProgressLoading;
    this.llXh = llXh;
    this.rvJfmx = rvJfmx;
    this.rvMdmx = rvMdmx;
    this.tvAll = tvAll;
    this.tvDate = tvDate;
    this.tvHd = tvHd;
    this.tvJf = tvJf;
    this.tvJfNum = tvJfNum;
    this.tvJfhd = tvJfhd;
    this.tvJfxh = tvJfxh;
    this.tvXh = tvXh;
  }

  /**
   * Implementations must store the handler and schedule a rebind so the four rows pick it up.
   */
  public abstract void setOnClickListener(
      @Nullable PointsMallJfMdDetailActivity.OnClickListener onClickListener);

  /**
   * Returns the stored handler without any side effect; null before the first set.
   */
  @Nullable
  public PointsMallJfMdDetailActivity.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Implementations store the value and schedule a rebind that reapplies list visibility.
   */
  public abstract void setType(@Nullable Integer type);

  @Nullable
  public Integer getType() {
    return mType;
  }

  /**
   * The default component is used; root with attachToRoot false only lends layout parameters.
   */
  @NonNull
  public static ActivityJfMdDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJfMdDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityJfMdDetailsLayoutBinding>inflateInternal(inflater, R.layout.activity_jf_md_details_layout, root, attachToRoot, component);
  }

  /**
   * Inflates a tree with no parent, so the caller must attach the root view.
   */
  @NonNull
  public static ActivityJfMdDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityJfMdDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityJfMdDetailsLayoutBinding>inflateInternal(inflater, R.layout.activity_jf_md_details_layout, null, false, component);
  }

  /**
   * Wraps an existing view; the cast below assumes that view was inflated from this layout.
   */
  public static ActivityJfMdDetailsLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityJfMdDetailsLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityJfMdDetailsLayoutBinding)bind(component, view, R.layout.activity_jf_md_details_layout);
  }
}
