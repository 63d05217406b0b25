package app.ads.kuaishou;

/**
 * Download state of a Kuaishou app ad; progress in percent.
 */
public interface KsAppDownloadListener {
    void onIdle();

    void onDownloadFailed();

    void onProgressUpdate(int progress);

    void onDownloadStarted();

    void onDownloadFinished();

    void onInstalled();
}
