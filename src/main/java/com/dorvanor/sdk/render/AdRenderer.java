/*
 * Builds and tracks one image-and-text ad view from the SDK's own ad data. The constructor copies
 * the position's reload settings from PushAdManager's config into the inherited fields. render()
 * builds the view tree and starts the image load, and hands the root to onAdViewReady only after
 * the image has loaded, reporting exposure at that point. A ViewMonitor child reports each show,
 * while the impression URLs are sent only once. A click runs the ad's action through a lazily
 * created AppUpdater and reports the click together with the handle ViewTracker gave for the root.
 */
package com.dorvanor.sdk.render;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvanor.sdk.R;
import com.dorvanor.sdk.ad.AdTracker;
import com.dorvanor.sdk.common.ExposureReporter;
import com.dorvanor.sdk.model.PicTextStyle;
import com.dorvanor.sdk.monitor.ViewMonitor;
import com.dorvanor.sdk.push.PushAdManager;
import com.dorvanor.sdk.push.PushChannelInfo;
import com.dorvanor.sdk.update.AppUpdater;
import com.dorvanor.sdk.util.AdActions;
import com.dorvanor.sdk.util.DisplayUtils;
import com.dorvanor.sdk.utils.ViewTracker;

/**
 * Builds the view of one image-and-text ad from the SDK's server: the image beside (styleMode 0)
 * or above (styleMode 1) its title, an ad mark and a close button. The reload settings come from
 * the position's configuration.
 */
public class AdRenderer extends AdInfo {
    private final Context context;
    /**
     * The ad's content and tracking URLs, typed as the model AdInfo, which is distinct from the
     * inherited render AdInfo that holds the reload settings.
     */
    private final com.dorvanor.sdk.model.AdInfo ad;
    private RenderListener listener;
    private PicTextStyle style;
    private int styleMode;
    /**
     * Created on the first click, reused by later clicks, and released and cleared when the view
     * detaches.
     */
    private AppUpdater downloader;
    /**
     * Handle returned by tracking the root view, passed to reportClick with each click.
     */
    private ViewTracker.ViewTrackHandle touchHandle;
    /**
     * Kept per renderer, so the impression URLs go out once even if the view shows several times.
     */
    private boolean impressionTracked;

    public interface RenderListener {
        void onRenderFail();

        void onAdViewReady(View view);

        void onAdClicked();

        void onAdClose();

        void onAdShow();

        void onActivityClosed();

        void onPrimaryLoadChanged(int loadState);
    }

    public AdRenderer(Context context, com.dorvanor.sdk.model.AdInfo ad, String posId) {
        this.context = context;
        this.ad = ad;
        // Without a config or a matching position, countDown stays 0 and both flags stay false.
        PushChannelInfo info = PushAdManager.getInstance().getPushConfig() == null ? null
                : PushAdManager.getInstance().getPushConfig().getChannelInfo(posId);
        if (info != null) {
            countDown = info.getCountDownSeconds();
            // Flags are matched as substrings: "1,2" or "12" enable both, "1" only the countdown,
            // and null or "" leave both false; countDown is copied either way.
            if (!TextUtils.isEmpty(info.getFlags())) {
                countDownEnabled = info.getFlags().contains("1");
                reloadOnClick = info.getFlags().contains("2");
            }
        }
    }

    public void setRenderListener(RenderListener listener) {
        this.listener = listener;
    }

    public void setStyle(PicTextStyle style, int styleMode) {
        this.style = style;
        this.styleMode = styleMode;
    }

    public void render() {
        // With a null context, render fails at once through the listener and no view is built.
        if (context == null) {
            if (listener != null) {
                listener.onRenderFail();
            }
            return;
        }
        // Falls back to a default PicTextStyle when setStyle was never called or was given null.
        PicTextStyle s = style != null ? style : new PicTextStyle();
        final FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(s.getBackgroundColor());

        LinearLayout content = new LinearLayout(context);
        // Only styleMode 1 gives a vertical layout; 0 and any other value give a horizontal one.
        content.setOrientation(styleMode == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = DisplayUtils.dp2px(context, 8);
        content.setPadding(padding, padding, padding, padding);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Vertical mode puts a full-width image 160 dp high above the title; horizontal mode puts
        // a 96×64 dp thumbnail before it.
        LinearLayout.LayoutParams imageParams = styleMode == 1
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(context, 160))
                : new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 96), DisplayUtils.dp2px(context, 64));
        content.addView(imageView, imageParams);

        TextView titleView = new TextView(context);
        // Falls back to the description when the title is null or empty.
        titleView.setText(!TextUtils.isEmpty(ad.getTitle()) ? ad.getTitle() : ad.getDesc());
        titleView.setTextColor(s.getTitleColor());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, s.getTitleSize());
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // The title gets 4 dp of top padding (half of the 8 dp) and none below.
        titleView.setPadding(padding, padding / 2, padding, 0);
        content.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content);

        // The mark is added after the content in the FrameLayout, so it draws over the content at
        // the bottom-start corner.
        TextView mark = new TextView(context);
        mark.setText("广告");
        mark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        mark.setTextColor(Color.WHITE);
        mark.setBackgroundColor(context.getResources().getColor(R.color.black_1A));
        root.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));

        // The 16 dp close icon sits at the top-end corner; a tap only notifies the listener, which
        // decides whether to remove the view.
        ImageView close = new ImageView(context);
        close.setImageResource(R.drawable.wgs_view_close);
        int closeSize = DisplayUtils.dp2px(context, 16);
        root.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });

        touchHandle = ViewTracker.getInstance().track(root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });

        // Added as a child of the root so that it sees the ad view's own showing and detaching;
        // the listener hears every onShow, but the impression URLs are sent only on the first.
        ViewMonitor monitor = new ViewMonitor(context, root);
        root.addView(monitor);
        monitor.setViewMonitorListener(new ViewMonitor.ViewMonitorListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
            }

            @Override
            public void onShow(View view) {
                if (listener != null) {
                    listener.onAdShow();
                }
                if (!impressionTracked) {
                    impressionTracked = true;
                    AdTracker.getInstance().reportImpression(context, ad.getImpressionUrls());
                }
            }

            @Override
            public void onDetached() {
                // On detach, the downloader's listener and receiver are released and the
                // downloader is dropped, so a later click creates a new one.
                if (downloader != null) {
                    downloader.clearListener();
                    downloader.unregisterReceiver2(context);
                    downloader = null;
                }
            }
        });

        // The root reaches onAdViewReady only after the image is set; a failed load, including an
        // empty image URL, ends in onRenderFail, and no view is handed out.
        RenderManager.getInstance().setCallback(new RenderTask.RenderCallback() {
            @Override
            public void onFailed() {
                if (listener != null) {
                    listener.onRenderFail();
                }
            }

            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onAdViewReady(root);
                }
                // Exposure is reported as soon as the view is ready, separately from the
                // impression URLs sent on the first show.
                ExposureReporter.getInstance().report(context, ad);
            }
        }).load(context, ad.getImageUrl(), imageView);
    }

    /**
     * Notifies the listener first, then runs the ad's action with the shared downloader, then
     * reports the click URLs with the touch handle.
     */
    private void handleClick() {
        if (listener != null) {
            listener.onAdClicked();
        }
        if (downloader == null) {
            downloader = new AppUpdater();
        }
        AdActions.perform(context, ad, downloader);
        AdTracker.getInstance().reportClick(context, ad.getClickUrls(), touchHandle);
    }
}
