/*
 * Keeps at most one pending screen ad and shows it on an activity. show() parses the server
 * answer, keeps only its first ad along with the config's screenAdId, and registers the lifecycle
 * callbacks once. It shows the ad right away when it has an activity that is not finishing: the
 * given context itself, or the last resumed one. Otherwise onActivityResumed shows the pending ad
 * on the next activity that resumes. showOn() takes and clears the pending ad, renders it and
 * opens it only after rendering succeeds, reporting show, click and render failure to
 * StatReporter.
 */
package com.dorvanor.sdk.screen;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorvanor.sdk.ad.AdDisplay;
import com.dorvanor.sdk.ad.DialogAdDisplay;
import com.dorvanor.sdk.ad.WebInterstitialDisplay;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.net.ResponseParser;
import com.dorvanor.sdk.push.PushConfig;
import com.dorvanor.sdk.stat.StatReporter;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Shows the screen ad fetched at start-up as an interstitial: an image ad in a dialog, or an HTML
 * ad when it has an H5 page. It needs an activity, so without one in the foreground the ad waits
 * for the next activity that resumes.
 */
public class ScreenAdManager {
    private static final ScreenAdManager instance = new ScreenAdManager();
    /**
     * Held weakly so the singleton does not keep the activity reachable; cleared when that same
     * activity pauses.
     */
    private WeakReference<Activity> resumedActivity;
    /**
     * Set by show() and cleared by showOn(); a second show() before display replaces the first ad.
     */
    private AdInfo pendingAd;
    private String pendingPosId;
    private boolean callbacksRegistered;

    public static ScreenAdManager getInstance() {
        return instance;
    }

    public void show(Context context, PushConfig config, String response) {
        List<AdInfo> ads = ResponseParser.parse(response);
        // A missing or empty ad list, or a null config, drops the answer without any callback or
        // report.
        if (ads == null || config == null) {
            return;
        }
        pendingAd = ads.get(0);
        pendingPosId = config.getScreenAdId();
        // Registration happens on the first show(), so until then no activity is recorded; with a
        // non-activity context, that first ad waits for the next resume.
        registerCallbacks(context);
        Activity activity = context instanceof Activity ? (Activity) context
                : resumedActivity == null ? null : resumedActivity.get();
        if (activity != null && !activity.isFinishing()) {
            showOn(activity);
        }
    }

    private void registerCallbacks(Context context) {
        // Registration needs the application context to be an Application; otherwise no callbacks
        // are added, and an ad with no current activity stays pending.
        if (callbacksRegistered || !(context.getApplicationContext() instanceof Application)) {
            return;
        }
        callbacksRegistered = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        // Every resume is recorded, even when nothing is pending, so that a later
                        // show() can use the activity at once.
                        resumedActivity = new WeakReference<>(activity);
                        if (pendingAd != null) {
                            showOn(activity);
                        }
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        // Cleared only when the pausing activity is the recorded one, so a pause
                        // arriving after another activity's resume leaves the newer one in place.
                        if (resumedActivity != null && resumedActivity.get() == activity) {
                            resumedActivity = null;
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    private void showOn(final Activity activity) {
        AdInfo ad = pendingAd;
        final String posId = pendingPosId;
        // Cleared before rendering, so a later resume cannot show the same ad again, even if this
        // render fails.
        pendingAd = null;
        // A null or empty H5 URL gives the image dialog; any other value gives the HTML
        // interstitial.
        final AdDisplay display = TextUtils.isEmpty(ad.getH5Url())
                ? new DialogAdDisplay(activity, ad) : new WebInterstitialDisplay(activity, ad);
        display.setAdListener(new AdDisplay.AdListener() {
            @Override
            public void onAdShow() {
                // posId is the screen ad position captured when the ad was queued, not the current
                // config value.
                StatReporter.getInstance().report(activity, 5, 3, posId, 1103);
            }

            @Override
            public void onAdClicked() {
                StatReporter.getInstance().report(activity, 6, 3, posId, 1104);
            }

            @Override
            public void onAdDismiss() {
            }

            @Override
            public void onRenderSuccess() {
                // Rendering may finish after the activity has started finishing; in that case the
                // ad is dropped rather than shown.
                if (!activity.isFinishing()) {
                    display.show();
                }
            }

            @Override
            public void onRenderFail() {
                StatReporter.getInstance().report(activity, 4, 3, posId, 1107);
            }
        });
        // Render starts only after the listener is set, so its success or failure callback reaches
        // this listener.
        display.render();
    }
}
