/*
 * Declares the views and bean variable of one tracking-step row and provides the ways to get such
 * a binding. The static inflate methods build the row from R.layout.item_logistics, and bind wraps
 * a view that is already inflated; both go through ViewDataBinding, which creates the concrete
 * subclass. setBean is left to that subclass, while getBean reads the protected mBean that the
 * subclass writes.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.LogisticsDataBean;

/**
 * Binding for the item_logistics layout: one tracking step, with the variable bean of type
 * LogisticsDataBean.LogisticsInfo.
 */
public abstract class ItemLogisticsBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentState;

  @NonNull
  public final TextView expressSend;

  @NonNull
  public final TextView expressTime;

  @Bindable
  protected LogisticsDataBean.LogisticsInfo mBean;

  protected ItemLogisticsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView currentState, TextView expressSend, TextView expressTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentState = currentState;
    this.expressSend = expressSend;
    this.expressTime = expressTime;
  }

  public abstract void setBean(@Nullable LogisticsDataBean.LogisticsInfo bean);

  @Nullable
  public LogisticsDataBean.LogisticsInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ItemLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLogisticsBinding>inflateInternal(inflater, R.layout.item_logistics, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLogisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemLogisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root's layout_ attributes are not
    // turned into layout params here.
    return ViewDataBinding.<ItemLogisticsBinding>inflateInternal(inflater, R.layout.item_logistics, null, false, component);
  }

  public static ItemLogisticsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLogisticsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from item_logistics, since bind maps it by
    // that layout id.
    return (ItemLogisticsBinding)bind(component, view, R.layout.item_logistics);
  }
}
