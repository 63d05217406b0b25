// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): a loaded self-rendered ad: plain material values, show on register, clicks from the registered views.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.List;

public class KsNativeAd {

    /** Material type of a single-image ad. */
    static final int MATERIAL_SINGLE_IMAGE = 2;
    /** Interaction type of an ad that opens a landing page. */
    static final int INTERACTION_H5 = 2;
    /** A 1x1 orange PNG, so image loaders have something to show without a network. */
    static final String IMAGE_URL = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR4nGP4H8DwHwAF8AJPyBbvuwAAAABJRU5ErkJggg==";

    private final long posId;
    private final int index;
    private int bidEcpm;
    private KsAppDownloadListener downloadListener;
    private VideoPlayListener videoPlayListener;

    KsNativeAd(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public String getAdDescription() {
        return "AD " + posId + "-" + index;
    }

    public String getAdSource() {
        return "AD";
    }

    public String getAdSourceLogoUrl(int type) {
        return IMAGE_URL;
    }

    public String getAppDownloadCountDes() {
        return null;
    }

    public String getAppIconUrl() {
        return IMAGE_URL;
    }

    public String getAppName() {
        return null;
    }

    public String getAppPackageName() {
        return null;
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPrivacyUrl() {
        return null;
    }

    public float getAppScore() {
        return 0;
    }

    public String getAppVersion() {
        return null;
    }

    public String getCorporationName() {
        return null;
    }

    public int getECPM() {
        return bidEcpm;
    }

    public List<KsImage> getImageList() {
        return Collections.singletonList(new KsImage(1, 1, IMAGE_URL));
    }

    public int getInteractionType() {
        return INTERACTION_H5;
    }

    public int getMaterialType() {
        return MATERIAL_SINGLE_IMAGE;
    }

    public String getPermissionInfo() {
        return null;
    }

    public String getPermissionInfoUrl() {
        return null;
    }

    public String getProductName() {
        return "AD";
    }

    /** Null: this single-image ad has no video. */
    public KsImage getVideoCoverImage() {
        return null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public String getVideoUrl() {
        return null;
    }

    public int getVideoWidth() {
        return 0;
    }

    /** Reports the show once the container is on screen, and a click for each click on a listed view. */
    public void registerViewForInteraction(Activity activity, ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                if (view != null) {
                    view.setOnClickListener(v -> {
                        if (listener != null) {
                            listener.onAdClicked(v, this);
                        }
                    });
                }
            }
        }
        Placeholder.post(() -> {
            if (listener != null) {
                listener.onAdShow(this);
            }
        });
    }

    public void reportAdVideoPlayEnd() {
    }

    public void reportAdVideoPlayStart() {
    }

    public void setBidEcpm(int ecpm) {
        bidEcpm = ecpm;
    }

    /** The listener is told the idle state at once; nothing is downloaded for an H5 ad. */
    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
        Placeholder.post(() -> {
            if (downloadListener != null) {
                downloadListener.onIdle();
            }
        });
    }

    public void setVideoPlayListener(VideoPlayListener listener) {
        videoPlayListener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayError(int what, int extra);

        void onVideoPlayComplete();
    }
}
