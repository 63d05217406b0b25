/*
 * Exposes a Kuaishou native ad to the SDK's item classes as getters for its texts, app details,
 * images and video, plus the calls that bind it to views and events. registerViewForInteraction
 * takes the activity, the container and the views that should respond to clicks. Download state
 * and video playback each have their own listener setter. The two report methods announce video
 * start and end separately from those listeners.
 */
package com.dorvanor.base.nativerender;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.ads.kuaishou.AdInteractionListener;
import app.ads.kuaishou.KsAppDownloadListener;
import app.ads.kuaishou.KsImage;
import app.ads.kuaishou.VideoPlayListener;

/**
 * A Kuaishou native (self-rendered) ad as the SDK's items see it: its material, registration of
 * the views that show it, and its download and video events.
 */
public interface IKsNativeAd {
    String getActionDescription();

    String getAdDescription();

    String getAdSource();

    String getAdSourceLogoUrl(int type);

    String getAppDownloadCountDes();

    String getAppIconUrl();

    String getAppName();

    String getAppPackageName();

    long getAppPackageSize();

    String getAppPrivacyUrl();

    float getAppScore();

    String getAppVersion();

    String getCorporationName();

    int getECPM();

    List<KsImage> getImageList();

    int getInteractionType();

    int getMaterialType();

    String getPermissionInfo();

    String getPermissionInfoUrl();

    String getProductName();

    KsImage getVideoCoverImage();

    int getVideoDuration();

    int getVideoHeight();

    String getVideoUrl();

    int getVideoWidth();

    void registerViewForInteraction(Activity activity, ViewGroup viewGroup, List<View> clickViews, AdInteractionListener listener);

    void reportAdVideoPlayEnd();

    void reportAdVideoPlayStart();

    void setBidEcpm(int ecpm);

    void setDownloadListener(KsAppDownloadListener listener);

    void setVideoPlayListener(VideoPlayListener listener);
}
