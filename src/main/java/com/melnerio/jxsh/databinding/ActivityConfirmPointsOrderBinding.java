/*
 * Abstract view holder for the points-order confirmation layout. It exposes each laid-out view as
 * a final public field and holds the click listener variable that the layout binds. The static
 * inflate and bind methods pass R.layout.activity_confirm_points_order to the ViewDataBinding
 * helpers and cast the result. ActivityConfirmPointsOrderBindingImpl supplies the views and
 * implements setOnClickListener, which stores the listener and schedules a rebind that attaches it
 * to the clickable views. Callers inflate or bind first and then set the listener.
 */
package com.melnerio.jxsh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.melnerio.jxsh.activity.PointsShopConfirmActivity;
import com.melnerio.jxsh.view.RoundAngleImageView;

public abstract class ActivityConfirmPointsOrderBinding extends ViewDataBinding {
    /**
     * Each view field is assigned once in the constructor from the subclass's mapped bindings
     * array and is marked non-null.
     */
    @NonNull
    public final EditText etRemarks;
    @NonNull
    public final ImageView imgJia;
    @NonNull
    public final ImageView imgJian;
    @NonNull
    public final ImageView ivStoreLogo;
    @NonNull
    public final LinearLayout llAddress;
    @NonNull
    public final RelativeLayout llNoAddress;
    @NonNull
    public final LinearLayout llUserData;
    /**
     * loadingProgress and titleBar are typed as plain View, so callers must cast them to reach
     * anything more specific.
     */
    @NonNull
    public final View loadingProgress;
    /**
     * Uses the app's own RoundAngleImageView type, so the layout must declare that same class for
     * the subclass cast to succeed.
     */
    @NonNull
    public final RoundAngleImageView raimgIcon;
    @NonNull
    public final View titleBar;
    @NonNull
    public final TextView tvCity;
    @NonNull
    public final TextView tvCurrentMcoin;
    @NonNull
    public final TextView tvCurrentScore;
    @NonNull
    public final TextView tvDetailsSite;
    @NonNull
    public final TextView tvGoodsContent;
    @NonNull
    public final TextView tvGoodsName;
    @NonNull
    public final TextView tvImmediatePayment;
    @NonNull
    public final TextView tvMcoin;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvPhoneNumber;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvTotolMcoin;
    @NonNull
    public final TextView tvTotolScore;
    @NonNull
    public final TextView tvUnitMcoin;
    @NonNull
    public final TextView tvUnitScore;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final TextView tvh;
    /**
     * Backing field for the bindable listener: the subclass setter writes it, getOnClickListener
     * returns it, and the subclass reads it when it rebinds.
     */
    @Bindable
    protected PointsShopConfirmActivity.OnClickListener mOnClickListener;

    /**
     * Parameters come in the same order as the fields. The subclass fills them from shuffled slots
     * of its bindings array, so reordering them here needs matching changes in that call.
     */
    protected ActivityConfirmPointsOrderBinding(Object _bindingComponent, View _root, int
            _localFieldCount, EditText etRemarks, ImageView imgJia, ImageView imgJian,
                                                ImageView ivStoreLogo, LinearLayout llAddress,
                                                RelativeLayout llNoAddress, LinearLayout llUserData,
                                                View loadingProgress, RoundAngleImageView raimgIcon, View titleBar,
                                                TextView tvCity, TextView tvCurrentMcoin,
                                                TextView tvCurrentScore, TextView tvDetailsSite,
                                                TextView tvGoodsContent, TextView tvGoodsName,
                                                TextView tvImmediatePayment, TextView tvMcoin,
                                                TextView tvNumber, TextView tvPhoneNumber,
                                                TextView tvScore, TextView tvStoreName,
                                                TextView tvTotolMcoin, TextView tvTotolScore,
                                                TextView tvUnitMcoin, TextView tvUnitScore,
                                                TextView tvUserName, TextView tvh) {
        // _localFieldCount is the number of observable fields the binding watches; the subclass
        // passes 0 because it observes none.
        super(_bindingComponent, _root, _localFieldCount);
        this.etRemarks = etRemarks;
        this.imgJia = imgJia;
        this.imgJian = imgJian;
        this.ivStoreLogo = ivStoreLogo;
        this.llAddress = llAddress;
        this.llNoAddress = llNoAddress;
        this.llUserData = llUserData;
        this.loadingProgress = loadingProgress;
        this.raimgIcon = raimgIcon;
        this.titleBar = titleBar;
        this.tvCity = tvCity;
        this.tvCurrentMcoin = tvCurrentMcoin;
        this.tvCurrentScore = tvCurrentScore;
        this.tvDetailsSite = tvDetailsSite;
        this.tvGoodsContent = tvGoodsContent;
        this.tvGoodsName = tvGoodsName;
        this.tvImmediatePayment = tvImmediatePayment;
        this.tvMcoin = tvMcoin;
        this.tvNumber = tvNumber;
        this.tvPhoneNumber = tvPhoneNumber;
        this.tvScore = tvScore;
        this.tvStoreName = tvStoreName;
        this.tvTotolMcoin = tvTotolMcoin;
        this.tvTotolScore = tvTotolScore;
        this.tvUnitMcoin = tvUnitMcoin;
        this.tvUnitScore = tvUnitScore;
        this.tvUserName = tvUserName;
        this.tvh = tvh;
    }

    /**
     * Implemented by the subclass, which also sets a dirty flag and requests a rebind so the views
     * receive the new listener.
     */
    public abstract void setOnClickListener(@Nullable PointsShopConfirmActivity.OnClickListener OnClickListener);

    /**
     * Returns whatever was last set, which may be null before any setOnClickListener call.
     */
    @Nullable
    public PointsShopConfirmActivity.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    /**
     * Uses the default binding component. With attachToRoot false, root only supplies layout
     * params and the returned root stays detached.
     */
    @NonNull
    public static ActivityConfirmPointsOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root,
                                                            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a {@link DataBindingComponent} instance as a parameter.
     *
     * @deprecated use {@link androidx.databinding.DataBindingUtil#inflate(LayoutInflater,
     * int, ViewGroup, boolean, DataBindingComponent)} (int,
     * DataBindingComponent)} or {@link ActivityConfirmPointsOrderBinding#bind(android.view.View,
     * DataBindingComponent)}.
     */
    @Deprecated
    @NonNull
    public static ActivityConfirmPointsOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup root,
                                                            boolean attachToRoot,
                                                            @Nullable Object bindingComponent) {
        // The cast relies on this layout id resolving to this binding type.
        return (ActivityConfirmPointsOrderBinding) ViewDataBinding.inflateInternal
                (inflater, R.layout.activity_confirm_points_order, root,
                        attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and without attaching, so the root has no parent layout params until
     * it is added to a container.
     */
    @NonNull
    public static ActivityConfirmPointsOrderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a {@link DataBindingComponent} instance as a parameter.
     *
     * @deprecated use {@link androidx.databinding.DataBindingUtil#inflate(LayoutInflater,
     * int, ViewGroup, boolean, DataBindingComponent)} (int,
     * DataBindingComponent)} or {@link ActivityConfirmPointsOrderBinding#bind(android.view.View,
     * DataBindingComponent)}.
     */
    @Deprecated
    @NonNull
    public static ActivityConfirmPointsOrderBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable Object bindingComponent) {
        // Same as the four-argument form with a null root and attachToRoot false.
        return (ActivityConfirmPointsOrderBinding) ViewDataBinding.inflateInternal
                (inflater, R.layout.activity_confirm_points_order, null, false, bindingComponent);
    }

    /**
     * Wraps a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ActivityConfirmPointsOrderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a {@link DataBindingComponent} instance as a parameter.
     *
     * @deprecated use {@link androidx.databinding.DataBindingUtil#bind(View,
     * DataBindingComponent, int)}
     */
    @Deprecated
    public static ActivityConfirmPointsOrderBinding bind(@NonNull View view,
                                                         @Nullable Object bindingComponent) {
        // Passes the layout id so the library builds the binding for this layout, then narrows the
        // result with a cast.
        return (ActivityConfirmPointsOrderBinding) bind(bindingComponent, view,
                R.layout.activity_confirm_points_order);
    }
}
