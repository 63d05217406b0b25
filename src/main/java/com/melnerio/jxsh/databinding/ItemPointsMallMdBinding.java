/*
 * Declares the binding contract for the item_points_mall_md layout. It exposes the icon and score
 * views, holds the bound MdouDetailListBean.ThirdDataBean in the bindable mBean field, and offers
 * static factories. The inflate overloads inflate that layout, optionally into a parent, while the
 * bind overloads wrap an already inflated view. The overloads without a component use
 * DataBindingUtil's default component. setBean is abstract, so a concrete subclass decides how the
 * views are refreshed.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.MdouDetailListBean;

public abstract class ItemPointsMallMdBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvScore;
    /**
     * Bindable, so property-change notifications for the bean can be tracked. getBean returns the
     * last stored value, or null before any bean is set.
     */
    @Bindable
    protected MdouDetailListBean.ThirdDataBean mBean;

    protected ItemPointsMallMdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , TextView tvScore
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvScore = tvScore;
    }
    public abstract void setBean(@Nullable com.melnerio.jxsh.bean.MdouDetailListBean.ThirdDataBean Bean);
    @Nullable
    public com.melnerio.jxsh.bean.MdouDetailListBean.ThirdDataBean getBean() {
        return mBean;
    }
    @NonNull
    public static ItemPointsMallMdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPointsMallMdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is attached to root only when attachToRoot is true. The cast relies on this
        // layout mapping to this binding type.
        return (ItemPointsMallMdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_points_mall_md, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPointsMallMdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPointsMallMdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemPointsMallMdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_points_mall_md, null, false, bindingComponent);
    }
    public static ItemPointsMallMdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPointsMallMdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view; the layout id selects which binding class the library builds for
        // it.
        return (ItemPointsMallMdBinding)bind(bindingComponent, view, R.layout.item_points_mall_md);
    }
}
