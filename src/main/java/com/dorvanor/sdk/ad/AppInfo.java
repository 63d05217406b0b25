/*
 * Mutable holder for one downloadable app: the texts and icon shown in the download tip dialog,
 * plus the key and DownloadManager id that tie the app to its download. No setter validates its
 * value, and every string field starts null.
 */
package com.dorvanor.sdk.ad;

/**
 * An app offered for download: what the download tip dialog shows and the key under which
 * DownloadManager keeps its file.
 */
public class AppInfo {
    private String appName;
    private String iconUrl;
    private String versionName;
    private String developerName;
    private String permissionText;
    private String privacyText;
    private String downloadKey;
    /**
     * Starts at -1, which marks that no DownloadManager id has been stored yet.
     */
    private long downloadId = -1;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public void setDeveloperName(String developerName) {
        this.developerName = developerName;
    }

    public String getPermissionText() {
        return permissionText;
    }

    public void setPermissionText(String permissionText) {
        this.permissionText = permissionText;
    }

    public String getPrivacyText() {
        return privacyText;
    }

    public void setPrivacyText(String privacyText) {
        this.privacyText = privacyText;
    }

    public String getDownloadKey() {
        return downloadKey;
    }

    public void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        // The value is not checked; setting -1 again returns the app to the no-download state.
        this.downloadId = downloadId;
    }
}
