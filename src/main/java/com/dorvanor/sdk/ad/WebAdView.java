/*
 * Builds an ad dialog entirely in code: a FrameLayout root holding a full-size JsWebView, with a
 * countdown label and a close icon over it at the top-right corner. The getters expose the web
 * view, the label, the icon and the touch handle for the owner to drive. A WebAdListener hears of
 * show and dismiss. The web view's touches are recorded from construction onward for click
 * reporting.
 */
package com.dorvanor.sdk.ad;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvanor.sdk.R;
import com.dorvanor.sdk.util.DisplayUtils;
import com.dorvanor.sdk.utils.ViewTracker;
import com.dorvanor.sdk.web.JsWebView;

/**
 * Dialog holding an HTML ad: the page, a countdown in the top-right corner and a close button
 * there that stays hidden until the owner reveals it. webStyle 1 fills the screen; any other value
 * gives a centred window of 85% x 70% of the screen.
 */
public class WebAdView extends Dialog {
    private final JsWebView webView;
    private final TextView countdownView;
    private final ImageView closeView;
    private final ViewTracker.ViewTrackHandle touchHandle;
    private WebAdListener listener;

    public interface WebAdListener {
        void onDismiss();

        void onShow();
    }

    public WebAdView(Context context, String h5Url, int webStyle) {
        super(context, R.style.bxm_sdk_dialog);
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.TRANSPARENT);

        webView = new JsWebView(context, h5Url);
        webView.setBackgroundColor(Color.TRANSPARENT);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Tracking starts at construction, so touches are recorded from the first show on;
        // getTouchHandle exposes the handle.
        touchHandle = ViewTracker.getInstance().track(webView);

        // One 10 dp margin, converted to pixels, is shared by the countdown and the close icon, so
        // both sit at the same top-right spot.
        int margin = DisplayUtils.dp2px(context, 10);
        countdownView = new TextView(context);
        countdownView.setTextColor(Color.WHITE);
        countdownView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        countdownView.setBackgroundColor(context.getResources().getColor(R.color.black_1A));
        FrameLayout.LayoutParams countdownParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        countdownParams.setMargins(margin, margin, margin, margin);
        // Children are added as page, countdown, close icon; later children draw on top, so a
        // visible close icon covers the countdown.
        root.addView(countdownView, countdownParams);

        closeView = new ImageView(context);
        closeView.setBackground(context.getResources().getDrawable(R.drawable.wgs_sdk_bg_circle));
        closeView.setImageResource(R.drawable.wgs_icon_close_white);
        // With GONE the icon takes no space and gets no touches until it is made visible through
        // getCloseView.
        closeView.setVisibility(View.GONE);
        int closeSize = DisplayUtils.dp2px(context, 23);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END);
        closeParams.setMargins(margin, margin, margin, margin);
        root.addView(closeView, closeParams);

        setContentView(root);
        // Outside touches do not cancel the dialog either.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        // Without a window the size attributes are skipped and the dialog style's values stay.
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            if (webStyle == 1) {
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                // Example: a 1080 x 2340 px screen gives a 918 x 1638 px window; the int cast
                // drops any fraction.
                attributes.width = (int) (DisplayUtils.getScreenWidth(context) * 0.85f);
                attributes.height = (int) (DisplayUtils.getScreenHeight(context) * 0.7f);
            }
            window.setAttributes(attributes);
        }
    }

    public void setListener(WebAdListener listener) {
        this.listener = listener;
    }

    public JsWebView getWebView() {
        return webView;
    }

    public TextView getCountdownView() {
        return countdownView;
    }

    public ImageView getCloseView() {
        return closeView;
    }

    public ViewTracker.ViewTrackHandle getTouchHandle() {
        return touchHandle;
    }

    /**
     * Only the close button or an ad click closes the ad.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        // super.show runs first, so the window is up before the listener's onShow.
        super.show();
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // The listener is called after super.dismiss on every call, including a repeated dismiss
        // of a dialog that is already gone.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
