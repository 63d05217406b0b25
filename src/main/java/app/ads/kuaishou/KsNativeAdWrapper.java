/*
 * Wraps a KsNativeAd behind the IKsNativeAd interface. Most getters delegate straight to the SDK
 * ad. The image getters copy each SDK KsImage into the interface's own KsImage type. The listener
 * setters install SDK-side adapters that forward every event to the caller's listener and skip it
 * when that listener is null. Interaction callbacks report the wrapper, not the SDK ad, as the
 * source.
 */
package app.ads.kuaishou;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.base.nativerender.IKsNativeAd;
import com.kwad.sdk.api.KsNativeAd;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAdWrapper implements IKsNativeAd {

    /**
     * The single SDK ad that every method reads from or registers listeners on; it is fixed at
     * construction.
     */
    public final KsNativeAd ksNativeAd;

    public KsNativeAdWrapper(KsNativeAd ksNativeAd) {
        this.ksNativeAd = ksNativeAd;
    }

    @Override
    public String getActionDescription() {
        return ksNativeAd.getActionDescription();
    }

    @Override
    public String getAdDescription() {
        return ksNativeAd.getAdDescription();
    }

    @Override
    public String getAdSource() {
        return ksNativeAd.getAdSource();
    }

    @Override
    public String getAdSourceLogoUrl(int i) {
        return ksNativeAd.getAdSourceLogoUrl(i);
    }

    @Override
    public String getAppDownloadCountDes() {
        return ksNativeAd.getAppDownloadCountDes();
    }

    @Override
    public String getAppIconUrl() {
        return ksNativeAd.getAppIconUrl();
    }

    @Override
    public String getAppName() {
        return ksNativeAd.getAppName();
    }

    @Override
    public String getAppPackageName() {
        return ksNativeAd.getAppPackageName();
    }

    @Override
    public long getAppPackageSize() {
        return ksNativeAd.getAppPackageSize();
    }

    @Override
    public String getAppPrivacyUrl() {
        return ksNativeAd.getAppPrivacyUrl();
    }

    @Override
    public float getAppScore() {
        return ksNativeAd.getAppScore();
    }

    @Override
    public String getAppVersion() {
        return ksNativeAd.getAppVersion();
    }

    @Override
    public String getCorporationName() {
        return ksNativeAd.getCorporationName();
    }

    @Override
    public int getECPM() {
        return ksNativeAd.getECPM();
    }

    @Override
    public List<KsImage> getImageList() {
        // When the SDK has no images, the method returns null rather than an empty list, so
        // callers must null-check. The SDK getter is called again on each use rather than cached.
        if (ksNativeAd.getImageList() == null || ksNativeAd.getImageList().isEmpty()) {
            return null;
        }
        List<KsImage> list = new ArrayList<>();
        // Each SDK image becomes a new KsImage with its width, height, URL and validity copied, in
        // the SDK's order. For example, two SDK images give a two-element list.
        for (com.kwad.sdk.api.KsImage image : ksNativeAd.getImageList()) {
            KsImage ksImage = new KsImage();
            ksImage.setWidth(image.getWidth());
            ksImage.setHeight(image.getHeight());
            ksImage.setImageUrl(image.getImageUrl());
            ksImage.setValid(image.isValid());
            list.add(ksImage);
        }
        return list;
    }

    @Override
    public int getInteractionType() {
        return ksNativeAd.getInteractionType();
    }

    @Override
    public int getMaterialType() {
        return ksNativeAd.getMaterialType();
    }

    @Override
    public String getPermissionInfo() {
        return ksNativeAd.getPermissionInfo();
    }

    @Override
    public String getPermissionInfoUrl() {
        return ksNativeAd.getPermissionInfoUrl();
    }

    @Override
    public String getProductName() {
        return ksNativeAd.getProductName();
    }

    @Override
    public KsImage getVideoCoverImage() {
        com.kwad.sdk.api.KsImage ksImage = ksNativeAd.getVideoCoverImage();
        // A missing cover yields null; otherwise the same four fields are copied into a fresh
        // KsImage.
        if (ksImage != null) {
            KsImage image = new KsImage();
            image.setWidth(ksImage.getWidth());
            image.setHeight(ksImage.getHeight());
            image.setImageUrl(ksImage.getImageUrl());
            image.setValid(ksImage.isValid());
            return image;
        }
        return null;
    }

    @Override
    public int getVideoDuration() {
        return ksNativeAd.getVideoDuration();
    }

    @Override
    public int getVideoHeight() {
        return ksNativeAd.getVideoHeight();
    }

    @Override
    public String getVideoUrl() {
        return ksNativeAd.getVideoUrl();
    }

    @Override
    public int getVideoWidth() {
        return ksNativeAd.getVideoWidth();
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup viewGroup, List<View> list, AdInteractionListener adInteractionListener) {
        // The SDK ad receives the activity, container and clickable views as given. Its callbacks
        // are adapted to the caller's listener, which may be null; in that case click, show and
        // dialog events are dropped.
        ksNativeAd.registerViewForInteraction(activity, viewGroup, list, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                if (adInteractionListener != null) {
                    // The wrapper, not the SDK's KsNativeAd argument, is handed on, so listeners
                    // receive the same IKsNativeAd object this method was called on.
                    adInteractionListener.onAdClicked(view, KsNativeAdWrapper.this);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                if (adInteractionListener != null) {
                    adInteractionListener.onAdShow(KsNativeAdWrapper.this);
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadTipsDialogShow();
                }
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                if (adInteractionListener != null) {
                    adInteractionListener.onDownloadTipsDialogDismiss();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                // The click listener is not used and false is returned on every call, so nothing
                // here takes over the download dialog.
                return false;
            }
        });
    }

    @Override
    public void reportAdVideoPlayEnd() {
        ksNativeAd.reportAdVideoPlayEnd();
    }

    @Override
    public void reportAdVideoPlayStart() {
        ksNativeAd.reportAdVideoPlayStart();
    }

    @Override
    public void setBidEcpm(int ecpm) {
        // The bid price goes straight to the SDK ad with no range check here.
        ksNativeAd.setBidEcpm(ecpm);
    }

    @Override
    public void setDownloadListener(KsAppDownloadListener downloadListener) {
        // Each call installs a new SDK download listener that captures the given listener. A null
        // argument still installs an adapter, and its callbacks then do nothing.
        ksNativeAd.setDownloadListener(new com.kwad.sdk.api.KsAppDownloadListener() {
            @Override
            public void onIdle() {
                if (downloadListener != null) {
                    downloadListener.onIdle();
                }
            }

            @Override
            public void onDownloadFailed() {
                if (downloadListener != null) {
                    downloadListener.onDownloadFailed();
                }
            }

            @Override
            public void onProgressUpdate(int i) {
                if (downloadListener != null) {
                    // The SDK's progress integer is passed through as is, with no scaling or
                    // clamping.
                    downloadListener.onProgressUpdate(i);
                }
            }

            @Override
            public void onDownloadStarted() {
                if (downloadListener != null) {
                    downloadListener.onDownloadStarted();
                }
            }

            @Override
            public void onDownloadFinished() {
                if (downloadListener != null) {
                    downloadListener.onDownloadFinished();
                }
            }

            @Override
            public void onInstalled() {
                if (downloadListener != null) {
                    downloadListener.onInstalled();
                }
            }
        });
    }

    @Override
    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        // This follows the download-listener pattern: a fresh SDK adapter wraps the given
        // listener, and a null listener turns every playback event into a no-op.
        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayStart();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {
                if (videoPlayListener != null) {
                    // Both SDK error integers are forwarded in their original order, without
                    // interpretation.
                    videoPlayListener.onVideoPlayError(i, i1);
                }
            }

            @Override
            public void onVideoPlayComplete() {
                if (videoPlayListener != null) {
                    videoPlayListener.onVideoPlayComplete();
                }
            }
        });
    }
}
