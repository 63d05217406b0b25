/*
 * Declares the two views and the bean variable of one points-mall card and provides inflate and
 * bind entry points over R.layout.item_points_mall. Only ivIcon and llAll are held as fields, so
 * outside code reaches no other view of the card through this class. setBean is abstract and left
 * to the concrete binding, and getBean returns whatever that binding last stored in mBean.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.PointsMallListBean;
import com.melnerio.jxsh.view.ChangeGasStationImageView;

/**
 * Binding for the item_points_mall layout: one points-mall goods card, with the variable bean of
 * type PointsMallListBean.DataBean.
 */
public abstract class ItemPointsMallBinding extends ViewDataBinding {
  @NonNull
  public final ChangeGasStationImageView ivIcon;

  @NonNull
  public final LinearLayout llAll;

  @Bindable
  protected PointsMallListBean.DataBean mBean;

  /**
   * Both views arrive already found by the concrete binding and are stored once in final fields.
   */
  protected ItemPointsMallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ChangeGasStationImageView ivIcon, LinearLayout llAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.llAll = llAll;
  }

  /**
   * Accepts null; the concrete binding decides what the card shows for a given bean.
   */
  public abstract void setBean(@Nullable PointsMallListBean.DataBean bean);

  @Nullable
  public PointsMallListBean.DataBean getBean() {
    return mBean;
  }

  @NonNull
  public static ItemPointsMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPointsMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPointsMallBinding>inflateInternal(inflater, R.layout.item_points_mall, root, attachToRoot, component);
  }

  @NonNull
  public static ItemPointsMallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPointsMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the card comes back unattached, and its layout_ attributes
    // are not yet applied.
    return ViewDataBinding.<ItemPointsMallBinding>inflateInternal(inflater, R.layout.item_points_mall, null, false, component);
  }

  public static ItemPointsMallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPointsMallBinding bind(@NonNull View view, @Nullable Object component) {
    // Assumes the view was inflated from item_points_mall; a view from another layout fails the
    // cast.
    return (ItemPointsMallBinding)bind(component, view, R.layout.item_points_mall);
  }
}
