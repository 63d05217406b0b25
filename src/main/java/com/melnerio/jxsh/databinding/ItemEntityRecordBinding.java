/*
 * Declares the typed view handle for one prize-record list item: eight view references plus a
 * single bindable PrizeInfo bean. The static inflate and bind factories hand the
 * item_entity_record layout id to the data binding library. The concrete subclass implements
 * setBean and the view updates, and getBean just returns the stored field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.EntityListean;

public abstract class ItemEntityRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivEntityPic;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView logistics;

  @NonNull
  public final TextView receive;

  @NonNull
  public final RelativeLayout rlButton;

  @NonNull
  public final TextView tvEntityName;

  @NonNull
  public final TextView tvEntityStatus;

  @NonNull
  public final View view1;

  /**
   * Changed only through setBean so the subclass can mark it dirty; a null bean is permitted.
   */
  @Bindable
  protected EntityListean.PrizeInfo mBean;

  /**
   * Stores the views the subclass located; these references stay fixed for the binding's life.
   */
  protected ItemEntityRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivEntityPic, LinearLayout llItem, TextView logistics, TextView receive,
      RelativeLayout rlButton, TextView tvEntityName, TextView tvEntityStatus, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivEntityPic = ivEntityPic;
    this.llItem = llItem;
    this.logistics = logistics;
    this.receive = receive;
    this.rlButton = rlButton;
    this.tvEntityName = tvEntityName;
    this.tvEntityStatus = tvEntityStatus;
    this.view1 = view1;
  }

  /**
   * Implementations store the bean, send a property notice and schedule a rebind rather than
   * updating the views at once.
   */
  public abstract void setBean(@Nullable EntityListean.PrizeInfo bean);

  @Nullable
  public EntityListean.PrizeInfo getBean() {
    return mBean;
  }

  @NonNull
  public static ItemEntityRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEntityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params. The overload that takes a parent,
    // with attachToRoot false, keeps them without adding the view.
    return ViewDataBinding.<ItemEntityRecordBinding>inflateInternal(inflater, R.layout.item_entity_record, null, false, component);
  }

  @NonNull
  public static ItemEntityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEntityRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the root to the given parent during inflation.
    return ViewDataBinding.<ItemEntityRecordBinding>inflateInternal(inflater, R.layout.item_entity_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEntityRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEntityRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which must come from item_entity_record for the cast to hold.
    return (ItemEntityRecordBinding)bind(component, view, R.layout.item_entity_record);
  }
}
