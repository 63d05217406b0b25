/*
 * Holds the views of the points item detail screen, plus two bindable values: a detail data bean
 * and a click listener. The constructor fills twenty-one final view fields from a subclass. The
 * two setters are abstract, so the subclass decides what each one triggers, and the getters return
 * whatever it stored. The static inflate overloads build the tree from
 * R.layout.activity_points_details, and bind wraps an existing tree from that layout. The
 * component-free overloads forward to the component-taking ones with
 * DataBindingUtil.getDefaultComponent().
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.PointsShopDetailsActivity;
import com.melnerio.jxsh.adapter.DetailsBannerViewPager;
import com.melnerio.jxsh.bean.PointsMallDetailsBean;
import com.melnerio.jxsh.view.LoadRecyclerView;

public abstract class ActivityPointsDetailsBinding extends ViewDataBinding {
  /**
   * One of three views, along with imgFinish and tvBackHome, whose clicks the subclass routes to
   * the bound click listener.
   */
  @NonNull
  public final Button btnClick;

  @NonNull
  public final DetailsBannerViewPager bvpBanner;

  @NonNull
  public final ImageView imgFinish;

  @NonNull
  public final ImageView imgLine0;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final RelativeLayout llDescribe;

  @NonNull
  public final RelativeLayout llJq;

  @NonNull
  public final LinearLayout llUseRules;

  /**
   * Declared as a plain View, so this slot does not depend on the concrete class used in the
   * layout.
   */
  @NonNull
  public final View loadingProgress;

  @NonNull
  public final RelativeLayout rlText;

  @NonNull
  public final LoadRecyclerView rvDetailsIconList;

  @NonNull
  public final NestedScrollView svList;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  @NonNull
  public final TextView tvBackHome;

  @NonNull
  public final TextView tvGoodsjs;

  @NonNull
  public final TextView tvMcoin;

  @NonNull
  public final TextView tvRuls;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvShopDescribe;

  @NonNull
  public final TextView tvYishou;

  /**
   * Written only by setBean; the subclass stores it without marking anything dirty or binding it
   * to a view.
   */
  @Bindable
  protected PointsMallDetailsBean.DataBean mBean;

  /**
   * Setting this through the subclass marks the binding dirty and rebinds the click handlers of
   * the three clickable views.
   */
  @Bindable
  protected PointsShopDetailsActivity.OnClickListener mOnClickListener;

  /**
   * Parameters follow the field names in alphabetical order, and the subclass passes array slots
   * in this same order. Nine of them are TextViews, so swapping two of those slots would pass
   * every cast but put the wrong view in a field.
   */
  protected ActivityPointsDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnClick, DetailsBannerViewPager bvpBanner, ImageView imgFinish,
      ImageView imgLine0, LinearLayout ll, RelativeLayout llDescribe, RelativeLayout llJq,
      LinearLayout llUseRules, View loadingProgress, RelativeLayout rlText,
      LoadRecyclerView rvDetailsIconList, NestedScrollView svList, TextView tv1, TextView tv2,
      TextView tvBackHome, TextView tvGoodsjs, TextView tvMcoin, TextView tvRuls, TextView tvScore,
      TextView tvShopDescribe, TextView tvYishou) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClick = btnClick;
    this.bvpBanner = bvpBanner;
    this.imgFinish = imgFinish;
    this.imgLine0 = imgLine0;
    this.ll = ll;
    this.llDescribe = llDescribe;
    this.llJq = llJq;
    this.llUseRules = llUseRules;
    this.loadingProgress = loadingProgress;
    this.rlText = rlText;
    this.rvDetailsIconList = rvDetailsIconList;
    this.svList = svList;
    this.tv1 = tv1;
    this.tv2 = tv2;
    this.tvBackHome = tvBackHome;
    this.tvGoodsjs = tvGoodsjs;
    this.tvMcoin = tvMcoin;
    this.tvRuls = tvRuls;
    this.tvScore = tvScore;
    this.tvShopDescribe = tvShopDescribe;
    this.tvYishou = tvYishou;
  }

  /**
   * Abstract so the subclass decides whether a new bean marks the binding dirty.
   */
  public abstract void setBean(@Nullable PointsMallDetailsBean.DataBean bean);

  @Nullable
  public PointsMallDetailsBean.DataBean getBean() {
    return mBean;
  }

  /**
   * Abstract; the subclass's version sets a dirty bit, notifies property id 4 and requests a
   * rebind.
   */
  public abstract void setOnClickListener(
      @Nullable PointsShopDetailsActivity.OnClickListener onClickListener);

  @Nullable
  public PointsShopDetailsActivity.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; root may be null.
   */
  @NonNull
  public static ActivityPointsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPointsDetailsBinding>inflateInternal(inflater, R.layout.activity_points_details, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent; the caller attaches the returned root itself, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityPointsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPointsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPointsDetailsBinding>inflateInternal(inflater, R.layout.activity_points_details, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from the points details layout; the base bind
   * result is cast to this type.
   */
  public static ActivityPointsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPointsDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityPointsDetailsBinding)bind(component, view, R.layout.activity_points_details);
  }
}
