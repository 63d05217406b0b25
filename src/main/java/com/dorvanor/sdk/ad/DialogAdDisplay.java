/*
 * Presents an image ad inside an AdDialog. The constructor builds the dialog and wires its
 * callbacks; render loads the image and reports the outcome; show opens the dialog. A tap on the
 * image notifies the listener, runs the action picked by the ad type, reports the click with the
 * touch handle tracked on the image, and closes the dialog. Showing reports impressions once.
 * Dismissal notifies the listener and releases any downloader. Because of the shown flag, show has
 * an effect at most once per instance.
 */
package com.dorvanor.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.ad.AdTracker;
import com.dorvanor.sdk.render.RenderManager;
import com.dorvanor.sdk.render.RenderRequest;
import com.dorvanor.sdk.common.ExposureReporter;
import com.dorvanor.sdk.update.AppUpdater;
import com.dorvanor.sdk.update.DownloadListener;
import com.dorvanor.sdk.util.AdActions;
import com.dorvanor.sdk.utils.DebugLog;
import com.dorvanor.sdk.util.DisplayUtils;
import com.dorvanor.sdk.utils.ViewTracker;
import com.wgs.sdk.activity.WebActivity;

import java.io.File;

public class DialogAdDisplay implements AdDisplay {

    public final Context context;

    public final AdInfo adInfo;
    /**
     * Set by onAdShow2 and not reset anywhere here, so a later show call is ignored.
     */
    public boolean shown;
    /**
     * Taken from ViewTracker when the dialog is built and sent along with the click report.
     */
    public ViewTracker.ViewTrackHandle touchHandle;
    public AppUpdater downloader;
    public DownloadListener downloadListener;
    public AdListener adListener;
    public AdDialog dialog;

    public DialogAdDisplay(Context context, AdInfo adInfo) {
        this.context = context;
        this.adInfo = adInfo;
        initDialog();
    }

    /**
     * Guard so the impression URLs are sent at most once per instance.
     */
    public boolean impressionReported = false;

    private void reportImpression() {
        if (impressionReported) return;
        impressionReported = true;
        AdTracker.getInstance().reportImpression(context, adInfo.getImpressionUrls());
    }

    private void openDeepLink() {
        if (!adInfo.canOpenDeepLink()) {
            return;
        }
        AdActions.openDeepLink(context, adInfo);
    }


    @Override
    public void render() {
        // The success steps (listener call, layout adjustment and exposure report) only run when
        // adListener is set, so setAdListener should be called before render. An exception in any
        // of these steps is turned into onRenderFail, so a listener can receive both success and
        // failure.
        RenderManager.getInstance().with(new RenderRequest.RenderCallback() {
                    @Override
                    public void onFail() {
                        if (adListener != null) {
                            adListener.onRenderFail();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (adListener != null) {
                            try {
                                adListener.onRenderSuccess();

                                // Runs after onRenderSuccess, but posts its work, so the resize
                                // happens on a later pass of the UI thread.
                                adjustImageLayout();

                                ExposureReporter.getInstance().report(context, adInfo);
                            } catch (Exception e) {
                                DebugLog.printException(e);
                                adListener.onRenderFail();
                            }

                        }
                    }
                }).
                load(context, adInfo.getImageUrl(), dialog.getAdImage());
    }

    /**
     * Posting to the image view defers the work until the view has its loaded drawable. The image
     * is scaled so its width hits the max width, and is shrunk to the max height if that is too
     * tall. Example with caps of 864 x 1536 and a 600 x 1200 image: the scale is 1.44, giving a
     * height of 1728, which is over 1536; the scale then becomes 1.28 and the size 768 x 1536.
     */
    private void adjustImageLayout() {
        dialog.getAdImage().post(new Runnable() {
            @Override
            public void run() {
                if (dialog.getAdImage().getDrawable() != null) {
                    float imgWidth = dialog.getAdImage().getDrawable().getIntrinsicWidth();
                    float imgHeight = dialog.getAdImage().getDrawable().getIntrinsicHeight();
                    // Drawables without an intrinsic size report -1 and are left at their current
                    // size.
                    if (imgWidth > 0 && imgHeight > 0) {
                        float scale = 1;
                        int maxWidth = dialog.getAdImage().getMaxWidth();
                        int maxHeight = dialog.getAdImage().getMaxHeight();
                        // When the width already equals the cap, neither the image size nor the
                        // close button placement is changed.
                        if (imgWidth != maxWidth) {
                            scale = maxWidth / imgWidth;
                            int h = (int) (imgHeight * scale);
                            if (h > maxHeight) scale = maxHeight / imgHeight;
                            ViewGroup.LayoutParams layoutParams = dialog.getAdImage().getLayoutParams();
                            layoutParams.width = (int) (imgWidth * scale);
                            layoutParams.height = (int) (imgHeight * scale);
                            dialog.getAdImage().setLayoutParams(layoutParams);

                            // Too little room below the image: pin the close button to the bottom instead
                            if ((DisplayUtils.getScreenHeight(context) - layoutParams.height) / 2 <= DisplayUtils.dp2px(context, 75)) {
                                // Example: on a 1920 px screen with a 1536 px image there are
                                // (1920 - 1536) / 2 = 192 px below the image. At density 3, 75 dp
                                // is 225 px, so the button moves to the bottom of the root with a
                                // 30 dp margin.
                                RelativeLayout.LayoutParams closeButtonLayoutParams = (RelativeLayout.LayoutParams) dialog.getCloseButton().getLayoutParams();
                                closeButtonLayoutParams.removeRule(RelativeLayout.BELOW);
                                closeButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                closeButtonLayoutParams.topMargin = 0;
                                closeButtonLayoutParams.bottomMargin = DisplayUtils.dp2px(context, 30);
                                dialog.getCloseButton().setLayoutParams(closeButtonLayoutParams);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Routes the dialog's show and dismiss to onAdShow2 and onAdDismiss2, sends close button taps
     * to dismiss and image taps to onAdClick, and registers the image for touch tracking.
     */
    private void initDialog() {
        dialog = new AdDialog(context);
        dialog.setListener(new AdDialog.DialogListener() {
            @Override
            public void onDismiss() {
                onAdDismiss2();
            }

            @Override
            public void onShow() {
                onAdShow2();
            }
        });
        dialog.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        final ImageView imageView = dialog.getAdImage();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAdClick();
            }
        });
        touchHandle = ViewTracker.getInstance().track(imageView);
    }

    /**
     * Type 2 downloads, 9 opens the deep link, 6 opens the landing page, and 11 tries to open the
     * app and then downloads. Any other type runs no action, but every click is still reported and
     * the dialog still closes.
     */
    private void onAdClick() {
        if (adListener != null) {
            adListener.onAdClicked();
        }

        final int type = getAdType();

        if (type == 2) {
            downloadApk();
        } else if (type == 9) {
            openDeepLink();
        } else if (type == 6) {
            openWebPage();
        } else if (type == 11) {
            AdActions.openApp(context, adInfo, new AdActions.AdActionCallback() {
                @Override
                public void onResult(int result) {
                    // The result is ignored, so a download starts on every callback.
                    downloadApk();
                }
            });
        }
        reportClick();
        dismiss();
    }

    /**
     * Reached through AdDialog.dismiss, including after cancel. It unhooks the downloader and
     * drops it, so the next downloadApk call creates a new one.
     */
    private void onAdDismiss2() {
        if (adListener != null) {
            adListener.onAdDismiss();
        }
        if (downloader != null) {
            downloader.clearListener();
            downloader.unregisterReceiver2(context);
            downloader = null;
        }
    }

    private void onAdShow2() {
        if (adListener != null) {
            adListener.onAdShow();
        }
        // The flag is set before the impression report, so show is blocked from here on even if
        // reporting fails.
        shown = true;
        reportImpression();
    }

    private void reportClick() {
        AdTracker.getInstance().reportClick(context, adInfo.getClickUrls(), getTouchHandle());
    }

    @Override
    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    @Override
    public void show() {
        // Ignored while the dialog is visible or after it has been shown once.
        if (dialog.isShowing() || shown) return;
        dialog.show();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            // cancel ends in AdDialog.dismiss, so onAdDismiss2 still runs.
            dialog.cancel();
        }
    }

    public ViewTracker.ViewTrackHandle getTouchHandle() {
        return touchHandle;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.downloadListener = listener;
    }

    @Override
    public int getAdType() {
        // Returns 0 when adInfo is null, which matches none of the click branches.
        return adInfo == null ? 0 : adInfo.getAdType();
    }

    /**
     * Creates a single AppUpdater lazily and reuses it until dismissal. The forwarding listener
     * reads downloadListener at each event, so a listener set after the download started still
     * receives later events. The application context is passed so the download does not keep this
     * context alive.
     */
    private void downloadApk() {
        if (downloader == null) {
            downloader = new AppUpdater();
            downloader.setListener(new DownloadListener() {
                @Override
                public void onDownloadError(String error) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadError(error);
                    }
                }

                @Override
                public void onDownloadFinish(File file) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadFinish(file);
                    }
                }

                @Override
                public void onDownloadStart() {
                    if (downloadListener != null) {
                        downloadListener.onDownloadStart();
                    }
                }

                @Override
                public void onDownloadProgress(long current, long total) {
                    if (downloadListener != null) {
                        downloadListener.onDownloadProgress(current, total);
                    }
                }
            });
        }
        downloader.downloadAd(context.getApplicationContext(), adInfo);
    }


    private void openWebPage() {
        // Without a landing page, a type 6 click only reports and closes.
        if (!adInfo.hasLandingPage()) {
            return;
        }
        WebActivity.start(context, adInfo);
    }

}
