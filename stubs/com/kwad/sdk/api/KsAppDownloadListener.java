// Stand-in for the Kuaishou ad SDK (a host SDK that can't be had here): download progress of an app ad.
package com.kwad.sdk.api;

public interface KsAppDownloadListener {

    void onIdle();

    void onDownloadFailed();

    void onProgressUpdate(int progress);

    void onDownloadStarted();

    void onDownloadFinished();

    void onInstalled();
}
