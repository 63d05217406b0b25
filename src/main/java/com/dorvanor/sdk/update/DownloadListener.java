package com.dorvanor.sdk.update;

import java.io.File;

/**
 * Progress of an APK download, on the main thread. Progress arrives through onDownloadProgress,
 * which passes it on to onProgress unless overridden; a failure through onDownloadFail, which
 * passes it on to onDownloadError unless overridden. Implement whichever of each pair suits.
 */
public interface DownloadListener {
    void onDownloadStart();

    void onDownloadFinish(File file);

    void onDownloadError(String error);

    default void onDownloadProgress(long current, long total) {
        onProgress(current, total);
    }

    default void onProgress(long current, long total) {
    }

    default void onDownloadFail(String error) {
        onDownloadError(error);
    }
}
