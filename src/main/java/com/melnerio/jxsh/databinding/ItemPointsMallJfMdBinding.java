/*
 * Declares the binding contract for the item_points_mall_jf_md layout. It exposes the icon and
 * score views, holds the bound GoldenDetailListBean.ThirdDataBean in the bindable mBean field, and
 * offers static factories. The inflate overloads inflate that layout, optionally into a parent,
 * while the bind overloads wrap a view that is already inflated. The overloads without a component
 * pass DataBindingUtil's default component. setBean is abstract, so a concrete subclass decides
 * how the views are refreshed.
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
import com.melnerio.jxsh.bean.GoldenDetailListBean;

public abstract class ItemPointsMallJfMdBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvScore;
    /**
     * Bindable, so property-change notifications for the bean can be tracked. getBean returns
     * whatever was last stored here, or null before any bean is set.
     */
    @Bindable
    protected GoldenDetailListBean.ThirdDataBean mBean;

    protected ItemPointsMallJfMdBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivIcon
        , TextView tvScore
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvScore = tvScore;
    }
    public abstract void setBean(@Nullable com.melnerio.jxsh.bean.GoldenDetailListBean.ThirdDataBean Bean);
    @Nullable
    public com.melnerio.jxsh.bean.GoldenDetailListBean.ThirdDataBean getBean() {
        return mBean;
    }
    @NonNull
    public static ItemPointsMallJfMdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPointsMallJfMdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is attached to root only when attachToRoot is true. The cast holds only
        // because this layout maps to this binding type.
        return (ItemPointsMallJfMdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_points_mall_jf_md, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemPointsMallJfMdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemPointsMallJfMdBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemPointsMallJfMdBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_points_mall_jf_md, null, false, bindingComponent);
    }
    public static ItemPointsMallJfMdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemPointsMallJfMdBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Wraps an existing view; the layout id tells the library which binding class to build for
        // it.
        return (ItemPointsMallJfMdBinding)bind(bindingComponent, view, R.layout.item_points_mall_jf_md);
    }
}
