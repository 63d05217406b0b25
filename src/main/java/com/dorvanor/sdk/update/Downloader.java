package com.dorvanor.sdk.update;

/**
 * Downloads url into dir/name.
 */
public interface Downloader {
    void download(String url, String dir, String name, DownloaderListener listener);
}
