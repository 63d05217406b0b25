/*
 * Holds typed references to eight views of the activity_entity_detail layout, and static factories
 * that either inflate that layout or wrap a view already inflated from it. A subclass finds and
 * casts the views, then passes them to the protected constructor, so each final field is set once.
 * Every factory ends in a library call keyed by R.layout.activity_entity_detail, so the view tree
 * passed in must come from that layout.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;

public abstract class ActivityEntityDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView entityName;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final LinearLayout llUserData;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDetailsSite;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvUserName;

  /**
   * _localFieldCount goes to the base class unchanged; the eight views must already be located and
   * cast, in the order of the parameter list.
   */
  protected ActivityEntityDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView entityName, ImageView iv, LinearLayout llAddress, LinearLayout llUserData,
      TextView tvCity, TextView tvDetailsSite, TextView tvPhoneNumber, TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.entityName = entityName;
    this.iv = iv;
    this.llAddress = llAddress;
    this.llUserData = llUserData;
    this.tvCity = tvCity;
    this.tvDetailsSite = tvDetailsSite;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvUserName = tvUserName;
  }

  /**
   * Uses the library's default binding component; with attachToRoot true the new tree is added to
   * root, with false root only supplies layout parameters.
   */
  @NonNull
  public static ActivityEntityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityEntityDetailBinding>inflateInternal(inflater, R.layout.activity_entity_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add the returned root view to a
   * hierarchy itself.
   */
  @NonNull
  public static ActivityEntityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEntityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEntityDetailBinding>inflateInternal(inflater, R.layout.activity_entity_detail, null, false, component);
  }

  /**
   * Wraps an existing view instead of creating views; the cast in the overload below assumes the
   * view came from this layout.
   */
  public static ActivityEntityDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEntityDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEntityDetailBinding)bind(component, view, R.layout.activity_entity_detail);
  }
}
