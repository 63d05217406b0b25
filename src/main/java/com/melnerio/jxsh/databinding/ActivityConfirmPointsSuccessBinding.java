/*
 * Abstract view holder for the points-order success layout. It holds four final view fields and
 * the bindable click listener from the success activity. The static inflate and bind methods pass
 * R.layout.activity_confirm_points_success to the ViewDataBinding helpers and cast the result. The
 * subclass setter stores the listener and schedules a rebind that attaches it to the two buttons.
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
import com.melnerio.jxsh.activity.PointsOrderConfirmSuccessActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public abstract class ActivityConfirmPointsSuccessBinding extends ViewDataBinding {
    /**
     * Typed as a plain View, so callers cast it if they need a more specific type.
     */
    @NonNull
    public final View llProgressLoading;
    /**
     * A list view type from the pullloadmorerecyclerview library, held as-is for the activity to
     * configure.
     */
    @NonNull
    public final PullLoadMoreRecyclerView rvPointsMall;
    @NonNull
    public final TextView tvBut1;
    @NonNull
    public final TextView tvBut2;
    /**
     * Backing field for the listener: the subclass setter writes it, and getOnClickListener
     * returns it unchanged.
     */
    @Bindable
    protected PointsOrderConfirmSuccessActivity.OnClickListener mOnClickListener;

    /**
     * Parameter order must match the subclass call, which passes slots 3, 4, 1 and 2 of its
     * bindings array.
     */
    protected ActivityConfirmPointsSuccessBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                  View llProgressLoading, PullLoadMoreRecyclerView rvPointsMall,
                                                  TextView tvBut1, TextView tvBut2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llProgressLoading = llProgressLoading;
        this.rvPointsMall = rvPointsMall;
        this.tvBut1 = tvBut1;
        this.tvBut2 = tvBut2;
    }

    /**
     * Implemented by the subclass, which also flags the change and requests a rebind.
     */
    public abstract void setOnClickListener(@Nullable PointsOrderConfirmSuccessActivity.OnClickListener OnClickListener);

    @Nullable
    public PointsOrderConfirmSuccessActivity.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Uses the default binding component; root only supplies layout params when attachToRoot is
     * false.
     */
    @NonNull
    public static ActivityConfirmPointsSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root,
                                                              boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a {@link DataBindingComponent} instance as a parameter.
     *
     * @deprecated use {@link androidx.databinding.DataBindingUtil#inflate(LayoutInflater,
     * int, ViewGroup, boolean, DataBindingComponent)}
     * (int, DataBindingComponent)} or {@link ActivityConfirmPointsSuccessBinding#bind(android.view.View, DataBindingComponent)}.
     */
    @Deprecated
    @NonNull
    public static ActivityConfirmPointsSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root,
                                                              boolean attachToRoot,
                                                              @Nullable Object bindingComponent) {
        // The cast relies on this layout id resolving to this binding type.
        return (ActivityConfirmPointsSuccessBinding) ViewDataBinding.inflateInternal
                (inflater, R.layout.activity_confirm_points_success,
                        root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching to one.
     */
    @NonNull
    public static ActivityConfirmPointsSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a {@link DataBindingComponent} instance as a parameter.
     *
     * @deprecated use {@link androidx.databinding.DataBindingUtil#inflate(LayoutInflater,
     * int, ViewGroup, boolean, DataBindingComponent)}
     * (int, DataBindingComponent)} or {@link ActivityConfirmPointsSuccessBinding#bind(android.view.View, DataBindingComponent)}.
     */
    @Deprecated
    @NonNull
    public static ActivityConfirmPointsSuccessBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable Object bindingComponent) {
        return (ActivityConfirmPointsSuccessBinding) ViewDataBinding.inflateInternal
                (inflater, R.layout.activity_confirm_points_success, null, false, bindingComponent);
    }

    /**
     * Binds a view already inflated from this layout instead of inflating a new one.
     */
    public static ActivityConfirmPointsSuccessBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a {@link DataBindingComponent} instance as a parameter.
     *
     * @deprecated use {@link androidx.databinding.DataBindingUtil#bind(View, DataBindingComponent, int)}
     */
    @Deprecated
    public static ActivityConfirmPointsSuccessBinding bind(@NonNull View view,
                                                           @Nullable Object bindingComponent) {
        // Passes the layout id so the library builds the binding for this layout.
        return (ActivityConfirmPointsSuccessBinding) bind(bindingComponent, view,
                R.layout.activity_confirm_points_success);
    }
}
