/*
 * Holds the views of the points mall screen and two bindable values: a click listener and a
 * balance data object. The constructor fills sixteen final view fields, including a search view,
 * two spinners, a swipe refresh layout and the product RecyclerView. Both setters are abstract, so
 * a subclass decides how a new value reaches the views, and the getters return what the subclass
 * stored. The static inflate overloads build the tree from R.layout.activity_points_mall_layout,
 * and bind wraps an existing tree from that layout. The component-free overloads forward with
 * DataBindingUtil.getDefaultComponent().
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.PointsMallActivity;
import com.melnerio.jxsh.bean.BalanceBean;
import com.melnerio.jxsh.view.SearchView;
import com.melnerio.jxsh.view.spinner.NiceSpinner;

public abstract class ActivityPointsMallLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView idJd;

  @NonNull
  public final TextView idJf;

  @NonNull
  public final ImageView ivDhjd;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivJfmx;

  @NonNull
  public final ImageView ivMdmx;

  @NonNull
  public final LinearLayout llJgpx;

  @NonNull
  public final LinearLayout llView1;

  @NonNull
  public final NestedScrollView nsllv;

  @NonNull
  public final RecyclerView rvPointsMall;

  @NonNull
  public final SearchView search;

  @NonNull
  public final RelativeLayout searchLl;

  @NonNull
  public final NiceSpinner spDhfs;

  @NonNull
  public final NiceSpinner spSpfl;

  @NonNull
  public final SwipeRefreshLayout swiperefreshlayout;

  @NonNull
  public final TextView tvXllp;

  /**
   * Stays null until the subclass's setOnClickListener stores a value.
   */
  @Bindable
  protected PointsMallActivity.OnClickListener mOnClickListener;

  /**
   * Stays null until the subclass's setYeBean stores a value; getYeBean can therefore return null.
   */
  @Bindable
  protected BalanceBean.DataDTO mYeBean;

  /**
   * Parameters follow the field names in alphabetical order, and the subclass must pass its view
   * slots in this order. Several share a type (four TextView-family slots among them), so a swap
   * would not fail a cast.
   */
  protected ActivityPointsMallLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView idJd, TextView idJf, ImageView ivDhjd, ImageView ivIcon,
      ImageView ivJfmx, ImageView ivMdmx, LinearLayout llJgpx, LinearLayout llView1,
      NestedScrollView nsllv, RecyclerView rvPointsMall, SearchView search, RelativeLayout searchLl,
      NiceSpinner spDhfs, NiceSpinner spSpfl, SwipeRefreshLayout swiperefreshlayout,
      TextView tvXllp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.idJd = idJd;
    this.idJf = idJf;
    this.ivDhjd = ivDhjd;
    this.ivIcon = ivIcon;
    this.ivJfmx = ivJfmx;
    this.ivMdmx = ivMdmx;
    this.llJgpx = llJgpx;
    this.llView1 = llView1;
    this.nsllv = nsllv;
    this.rvPointsMall = rvPointsMall;
    this.search = search;
    this.searchLl = searchLl;
    this.spDhfs = spDhfs;
    this.spSpfl = spSpfl;
    this.swiperefreshlayout = swiperefreshlayout;
    this.tvXllp = tvXllp;
  }

  /**
   * Abstract; the subclass chooses whether storing a listener schedules a rebind.
   */
  public abstract void setOnClickListener(
      @Nullable PointsMallActivity.OnClickListener onClickListener);

  @Nullable
  public PointsMallActivity.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Abstract; the subclass chooses how a new balance object reaches the views.
   */
  public abstract void setYeBean(@Nullable BalanceBean.DataDTO yeBean);

  @Nullable
  public BalanceBean.DataDTO getYeBean() {
    return mYeBean;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and may be null.
   */
  @NonNull
  public static ActivityPointsMallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointsMallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPointsMallLayoutBinding>inflateInternal(inflater, R.layout.activity_points_mall_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root is not attached to any container.
   */
  @NonNull
  public static ActivityPointsMallLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointsMallLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPointsMallLayoutBinding>inflateInternal(inflater, R.layout.activity_points_mall_layout, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from the points mall layout; the base bind result
   * is cast to this type.
   */
  public static ActivityPointsMallLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPointsMallLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPointsMallLayoutBinding)bind(component, view, R.layout.activity_points_mall_layout);
  }
}
