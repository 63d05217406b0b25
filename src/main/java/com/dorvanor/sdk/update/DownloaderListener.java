package com.dorvanor.sdk.update;

import java.io.File;

/**
 * Events of one Downloader run, on the main thread. onProgress gives the total size first, then
 * the bytes so far (total is -1 when the server sends no length). onPreFinish returning true
 * takes over the finished file, and onFinish is then not called.
 */
public interface DownloaderListener {
    void onStart();

    void onProgress(long sum, long curr);

    boolean onPreFinish(File file);

    boolean onFinish(File file);

    void onFail(String msg);
}
