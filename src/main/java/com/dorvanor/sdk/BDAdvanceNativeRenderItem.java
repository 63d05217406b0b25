/*
 * Wraps one delivered AdInfo and connects it to the app's views. registerViewForInteraction
 * installs click handlers and adds a ViewMonitor child to the container. The monitor's first
 * onShow sends the impression reports. Each click sends click reports and runs the ad's action
 * through AdActions with a lazily created AppUpdater. resume re-adds a lost monitor before
 * exposure, and destroy unhooks the views, removes the monitor and releases the updater.
 */
package com.dorvanor.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.sdk.ad.AdTracker;
import com.dorvanor.sdk.common.ExposureReporter;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.monitor.ViewMonitor;
import com.dorvanor.sdk.stat.StatReporter;
import com.dorvanor.sdk.update.AppUpdater;
import com.dorvanor.sdk.util.AdActions;
import com.dorvanor.sdk.utils.ViewTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * One native-render ad. registerViewForInteraction watches the app's container for exposure (once
 * at least half of it is on screen, reported once) and makes the given views act on click as the
 * ad's type asks.
 */
public class BDAdvanceNativeRenderItem {
    private final Activity activity;
    private final AdInfo adInfo;
    private final String posId;
    private ViewGroup container;
    private final List<View> clickViews = new ArrayList<>();
    /**
     * Replaced on each registration and cleared by destroy, so events after destroy are not
     * forwarded.
     */
    private BDAdvanceNativeRenderListener.AdInteractionListener interactionListener;
    private ViewMonitor monitor;
    /**
     * Records touches on the container; its coordinates fill the click-URL macros in AdTracker.
     */
    private ViewTracker.ViewTrackHandle touchHandle;
    private AppUpdater downloader;
    /**
     * Never reset, not even by destroy, so the exposure is reported once per item across
     * re-registrations and re-added monitors.
     */
    private boolean shown;

    public BDAdvanceNativeRenderItem(Activity activity, AdInfo adInfo, String posId) {
        this.activity = activity;
        this.adInfo = adInfo;
        this.posId = posId;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> views,
                                           BDAdvanceNativeRenderListener.AdInteractionListener listener) {
        this.container = container;
        this.interactionListener = listener;
        // Replaces rather than appends: only the views of the latest call are kept here and
        // unhooked by destroy.
        clickViews.clear();
        if (views != null) {
            for (View view : views) {
                // Null entries are skipped, so a list such as [title, null, image] registers two
                // views.
                if (view == null) {
                    continue;
                }
                clickViews.add(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleClick(v);
                    }
                });
            }
        }
        // With a null container, clicks still work but exposure is not watched, and touchHandle
        // keeps its previous value (null on a first call).
        if (container != null) {
            touchHandle = ViewTracker.getInstance().track(container);
            attachMonitor();
        }
    }

    private void attachMonitor() {
        // Takes any earlier monitor out of the view tree first, so re-registering or resuming
        // leaves at most one monitor from this item.
        if (monitor != null && monitor.getParent() != null) {
            ((ViewGroup) monitor.getParent()).removeView(monitor);
        }
        monitor = new ViewMonitor(activity, container);
        monitor.setViewMonitorListener(new ViewMonitor.ViewMonitorListener() {
            @Override
            public void onVisibilityChanged(boolean isVisible) {
            }

            @Override
            public void onShow(View view) {
                if (shown) {
                    return;
                }
                shown = true;
                // First exposure reports in this order: the SDK statistic, the ad's impression
                // URLs, the server exposure report, then the app's callback.
                StatReporter.getInstance().report(activity, 5, 3, posId, 1103);
                AdTracker.getInstance().reportImpression(activity, adInfo.getImpressionUrls());
                ExposureReporter.getInstance().report(activity, adInfo);
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public void onDetached() {
            }
        });
        // The monitor is a child of the container itself, so clearing the container's children
        // detaches it as well; resume can then add it again.
        container.addView(monitor);
    }

    /**
     * The app hears of the click first, then the statistic and the ad action run, and the click
     * URLs go last with the recorded touch points.
     */
    private void handleClick(View view) {
        if (interactionListener != null) {
            interactionListener.onAdClicked(view);
        }
        StatReporter.getInstance().report(activity, 6, 3, posId, 1104);
        // One AppUpdater per item, created on the first click and reused by later clicks until
        // destroy releases it.
        if (downloader == null) {
            downloader = new AppUpdater();
        }
        AdActions.perform(activity, adInfo, downloader);
        AdTracker.getInstance().reportClick(activity, adInfo.getClickUrls(), touchHandle);
    }

    /**
     * Back on screen: watches the container again if it lost the monitor (for example after its
     * views were removed) while the ad has not been shown yet.
     */
    public void resume() {
        // The parent check covers a monitor that was never created, was removed, or sits
        // elsewhere. Once the ad has been shown, resume does nothing.
        if (!shown && container != null && (monitor == null || monitor.getParent() != container)) {
            attachMonitor();
        }
    }

    public void destroy() {
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews.clear();
        if (monitor != null && monitor.getParent() != null) {
            ((ViewGroup) monitor.getParent()).removeView(monitor);
        }
        monitor = null;
        // Clears the updater's listener and unregisters its receiver with the same activity it was
        // used with.
        if (downloader != null) {
            downloader.clearListener();
            downloader.unregisterReceiver2(activity);
            downloader = null;
        }
        interactionListener = null;
        // The item can be registered again afterwards, but shown stays true, so exposure is not
        // reported a second time.
        container = null;
    }
}
