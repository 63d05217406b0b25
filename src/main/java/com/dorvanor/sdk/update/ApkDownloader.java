/*
 * Starts APK downloads through the system DownloadManager, first checking whether an earlier
 * download for the same app already exists. startDownload calls checkDownloadAllowed, which builds
 * a key from the app's download key and version name into the shared keyBuilder field, then scans
 * DownloadManager rows for a local URI that contains that key. The scan may install a finished
 * file, remove a stale entry or block a running one. If the download is allowed and the URL looks
 * like an http(s) APK link, a DownloadTask runs on the shared pool. The task puts the key in the
 * file name so later checks can find it, then enqueues the request and registers a
 * DownloadProgressObserver.
 */
package com.dorvanor.sdk.update;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvanor.sdk.utils.DebugLog;
import com.dorvanor.sdk.apk.ApkUtils;
import com.dorvanor.sdk.ad.AppInfo;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApkDownloader {
    /**
     * Content URI that the progress observer is registered on; the true flag passed at
     * registration also delivers changes to URIs beneath it.
     */
    public static final Uri DOWNLOADS_URI = Uri.parse("content://downloads/my_downloads");
    /**
     * Cached pool: it creates threads on demand and reuses idle ones, so each DownloadTask runs
     * off the caller's thread.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();
    public static ApkDownloader instance;
    /**
     * Rebuilt by every checkDownloadAllowed call and read by startDownload right after it, so the
     * check must run before the task is built; it also becomes the task's file-name prefix.
     */
    public StringBuilder keyBuilder;

    public static ApkDownloader getInstance() {
        if (instance == null) {
            instance = new ApkDownloader();
        }
        return instance;
    }

    /**
     * The existing-download check runs before the URL check, so a matching earlier download can be
     * installed or removed even when the URL is later rejected; nothing is queued when either
     * check fails.
     */
    public void startDownload(Context context, AppInfo appInfo, String downloadUrl) {
        if (checkDownloadAllowed(context, appInfo)) {
            if (isApkUrl(downloadUrl)) {
                Toast.makeText(context, "\u5e94\u7528\u5f00\u59cb\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
                // The key is passed as a String snapshot, so a later rebuild of keyBuilder does
                // not change this task's prefix.
                executor.execute(new DownloadTask(context, appInfo, downloadUrl, keyBuilder.toString()));
            }
        }
    }

    /**
     * Returns true when a new download should start. Example: download key "abc" and version "2.0"
     * give "abc_2.0"; a version alone gives "2.0" with no leading underscore.
     */
    private boolean checkDownloadAllowed(Context context, AppInfo appInfo) {
        keyBuilder = new StringBuilder();
        if (appInfo != null) {
            if (!TextUtils.isEmpty(appInfo.getDownloadKey())) {
                keyBuilder.append(appInfo.getDownloadKey());
            }

            // 尝试获取版本名称
            if (!TextUtils.isEmpty(appInfo.getVersionName())) {
                // The underscore is added only when a download key is already present, so it only
                // ever sits between the two parts.
                if (!TextUtils.isEmpty(keyBuilder.toString())) {
                    keyBuilder.append("_");
                }
                keyBuilder.append(appInfo.getVersionName());
            }
        }
        // With no key there is nothing to match against, so the download is always allowed.
        if (TextUtils.isEmpty(keyBuilder.toString())) {
            return true;
        }

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // The query has no filter, so every row the DownloadManager returns is scanned; the first
        // row whose local URI contains the key decides the result, and later rows are not looked
        // at.
        try (Cursor cursor = manager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    int columnIndex_localUri = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    // 如果localUri包含该关键字，则说明之前下载过
                    if (!TextUtils.isEmpty(cursor.getString(columnIndex_localUri)) && cursor.getString(columnIndex_localUri).contains(keyBuilder)) {

                        int columnIndex_status = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                        int columnIndex_id = cursor.getColumnIndex(DownloadManager.COLUMN_ID);
                        // Pending or running returns false and shows a toast; successful with the
                        // file present installs it and returns false; successful with the file
                        // gone, failed, or any other status removes the entry and returns true.
                        switch (cursor.getInt(columnIndex_status)) {
                            case DownloadManager.STATUS_PENDING: // 下载延迟
                            case DownloadManager.STATUS_RUNNING: // 正在下载
                                Toast.makeText(context, "\u5e94\u7528\u6b63\u5728\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
                                return false;
                            case DownloadManager.STATUS_SUCCESSFUL: // 下载完成
                                // The local URI is parsed so that only its path part is used as
                                // the file-system location.
                                File file = new File(Uri.parse(cursor.getString(columnIndex_localUri)).getPath());
                                if (file.exists()) {
                                    ApkUtils.install(context, file);
                                    return false;
                                } else {
                                    manager.remove(cursor.getLong(columnIndex_id));
                                    return true;
                                }
                            case DownloadManager.STATUS_FAILED: // 下载失败
                            default:
                                manager.remove(cursor.getLong(columnIndex_id));
                                return true;
                        }
                    }
                } while (cursor.moveToNext());
            }

        } catch (Exception exception) {
            // Any exception during the scan is only logged, and control falls through to the final
            // true.
            DebugLog.log(exception);
        }
        // No matching row was found, so a fresh download is allowed.
        return true;
    }

    private boolean isApkUrl(String url) {
        return !TextUtils.isEmpty(url) &&
                (url.startsWith("http://") || url.startsWith("https://")) &&
                url.contains(".apk");
    }

    public static class DownloadTask implements Runnable {
        public final Context context;
        public final AppInfo appInfo;
        public final String url;
        public final String fileKeyPrefix;

        public DownloadTask(Context context, AppInfo appInfo, String url, String fileKeyPrefix) {
            this.context = context;
            this.appInfo = appInfo;
            this.url = url;
            this.fileKeyPrefix = fileKeyPrefix;
        }

        @Override
        public void run() {
            enqueueDownload(context, url, appInfo);
        }

        /**
         * The destination name is prefix + "_" + the file name taken from the URL. For example,
         * prefix "abc_2.0" and "app.apk" give "abc_2.0_app.apk", which checkDownloadAllowed later
         * matches. With no prefix, the bare file name is used.
         */
        private void enqueueDownload(Context context, String downloadUrl, AppInfo appInfo) {
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

            String file = ApkUtils.getFileName(downloadUrl);
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(fileKeyPrefix)) {
                builder.append(fileKeyPrefix);
                builder.append("_");
                builder.append(file);
            } else {
                builder.append(file);
            }
            // Saves into the app-specific external files directory, under its Downloads subfolder.
            request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, builder.toString());

            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // The notification title falls back to the file name when no app name is available.
            if (appInfo != null && !TextUtils.isEmpty(appInfo.getAppName())) {
                request.setTitle(appInfo.getAppName());
            } else {
                request.setTitle(file);
            }
            request.setMimeType("application/vnd.android.package-archive");
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            // enqueue returns the id of the new DownloadManager row.
            final long downloadId = manager.enqueue(request);
            // The observer reads its download id from appInfo, so the id is stored there before
            // registration, and no observer is registered without an AppInfo or a valid id.
            if (downloadId != -1 && appInfo != null) {
                appInfo.setDownloadId(downloadId);
                // 注册一个ContentObserver来监听下载进度
                DownloadProgressObserver observer = new DownloadProgressObserver(null, context, appInfo);
                context.getContentResolver().registerContentObserver(DOWNLOADS_URI, true, observer);
            }
        }
    }
}
