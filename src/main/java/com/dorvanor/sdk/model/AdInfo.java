package com.dorvanor.sdk.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad as the SDK's server delivers it (parsed by ResponseParser). adType is the interaction:
 * 2 download an APK, 6 open the landing page, 9 open a deep link, 11 open the app or mini program
 * and download. The tracking lists are URLs fired on each event.
 */
public class AdInfo {
    private String adId;
    private String title;
    private String desc;
    private String imageUrl;
    private String iconUrl;
    private int adType;
    private String landingUrl;
    private String deepLink;
    private String h5Url;
    private String imageData;
    private int webStyle;
    private String downloadUrl;
    private String packageName;
    private String appName;
    private String wxAppId;
    private String miniProgramId;
    private String miniProgramPath;
    private MarkInfo markInfo;
    private StyleConfig styleConfig;
    private List<String> impressionUrls;
    private List<String> clickUrls;
    private List<String> downloadStartUrls;
    private List<String> downloadFinishUrls;
    private List<String> installStartUrls;
    private List<String> installFinishUrls;

    /**
     * The ad mark: showType 1 shows the "广告" label on the ad.
     */
    public static class MarkInfo {
        private int showType;

        public int getShowType() {
            return showType;
        }
    }

    /**
     * Display settings of an HTML interstitial, both in seconds: the close countdown and the
     * render timeout.
     */
    public static class StyleConfig {
        private int countdownSeconds;
        private int renderTimeout;

        public int getCountdownSeconds() {
            return countdownSeconds;
        }

        public int getRenderTimeout() {
            return renderTimeout;
        }
    }

    private static List<String> orEmpty(List<String> list) {
        return list == null ? new ArrayList<String>() : list;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getAdType() {
        return adType;
    }

    /**
     * The same value as getAdType: what a click does.
     */
    public int getInteractionType() {
        return adType;
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public boolean hasLandingPage() {
        return !TextUtils.isEmpty(landingUrl);
    }

    public String getDeepLink() {
        return deepLink;
    }

    public boolean canOpenDeepLink() {
        return !TextUtils.isEmpty(deepLink);
    }

    /**
     * The deep link is opened after a confirm dialog, so the dialog needs one.
     */
    public boolean canShowDialog() {
        return canOpenDeepLink();
    }

    public String getH5Url() {
        return h5Url;
    }

    public String getImageData() {
        return imageData;
    }

    public int getWebStyle() {
        return webStyle;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isDownloadable() {
        return downloadUrl != null && (downloadUrl.startsWith("http://") || downloadUrl.startsWith("https://"));
    }

    /**
     * Sub-folder of the download folder: the package name, so the APKs of one app stay together.
     */
    public String getSaveDirName() {
        return TextUtils.isEmpty(packageName) ? "ads" : packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public String getMiniProgramId() {
        return miniProgramId;
    }

    public String getMiniProgramPath() {
        return miniProgramPath;
    }

    public MarkInfo getMarkInfo() {
        return markInfo;
    }

    public StyleConfig getStyleConfig() {
        return styleConfig;
    }

    public List<String> getImpressionUrls() {
        return orEmpty(impressionUrls);
    }

    public List<String> getShowTrackUrls() {
        return getImpressionUrls();
    }

    public List<String> getClickUrls() {
        return orEmpty(clickUrls);
    }

    public List<String> getClickTrackUrls() {
        return getClickUrls();
    }

    public List<String> getDownloadStartTracking() {
        return orEmpty(downloadStartUrls);
    }

    public List<String> getDownloadFinishTracking() {
        return orEmpty(downloadFinishUrls);
    }

    public List<String> getInstallStartTracking() {
        return orEmpty(installStartUrls);
    }

    public List<String> getInstallFinishTracking() {
        return orEmpty(installFinishUrls);
    }
}
