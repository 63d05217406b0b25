/*
 * Watches the DownloadManager content URI and, once the download whose id is stored in AppInfo is
 * complete and successful, installs the APK or posts a tap-to-install notification. onChange
 * re-queries that single id on every change, installDownloaded resolves the id to a File through
 * findDownloadedFile, and the observer then unregisters itself. The notification code matches
 * AppUpdater's and uses the same channel id.
 */
package com.dorvanor.sdk.update;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.dorvanor.sdk.R;
import com.dorvanor.sdk.utils.DebugLog;
import com.dorvanor.sdk.apk.ApkUtils;
import com.dorvanor.sdk.ad.AppInfo;

import java.io.File;

public class DownloadProgressObserver extends ContentObserver {
    public final String channelId = "app_update_id";
    public final String channelName = "app_update_channel";
    public final Context context;
    public final AppInfo appInfo;

    public DownloadProgressObserver(Handler handler, Context context, AppInfo appInfo) {
        super(handler);
        this.context = context;
        this.appInfo = appInfo;
    }

    /**
     * Returns null when the id is -1, when no row has that id with STATUS_SUCCESSFUL, or when the
     * local URI is empty; the status filter means an unfinished download also gives null.
     */
    public static File findDownloadedFile(Context context, long dowloadId) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        File downFile = null;
        if (dowloadId != -1) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(dowloadId);
            query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);
            Cursor cur = manager.query(query);
            if (cur != null) {
                if (cur.moveToFirst()) {
                    int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                    String uriString = cur.getString(columnIndex);
                    if (!TextUtils.isEmpty(uriString)) {
                        Uri uri = Uri.parse(uriString);
                        downFile = new File(uri.getPath());
                    }
                }
                // The cursor is closed whether or not a row was found.
                cur.close();
            }
        }
        return downFile;
    }

    /**
     * Any exception from the install or the notification is logged and not rethrown. The
     * notification id 1001 differs from AppUpdater's 1000, so the two notifications do not replace
     * each other.
     */
    public void installDownloaded(Context context, long downloadId) {
        File downFile = findDownloadedFile(context, downloadId);
        try {
            if (ApkUtils.canInstallDirectly(context)) {
                ApkUtils.install(context, downFile);
            } else {
                Intent installIntent = ApkUtils.getInstallIntent(context, downFile);
                // FLAG_IMMUTABLE is added only on API 23 and up, where that flag exists.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
                showNotification(context, "\u5e94\u7528\u5b89\u88c5", "\u5e94\u7528\u4e0b\u8f7d\u5b8c\u6210\u70b9\u51fb\u5b89\u88c5", pendingIntent, 1001);
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    @SuppressLint("Range")
    @Override
    public void onChange(boolean selfChange) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(appInfo.getDownloadId());
        try (Cursor cursor = manager.query(query)) {
            if (cursor != null && cursor.moveToFirst()) {
                int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalSize = cursor.getInt(totalColumn);
                float currentSize = cursor.getInt(currentColumn);
                if (Math.round(currentSize / totalSize * 100) == 100
                        && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                    installDownloaded(context, appInfo.getDownloadId());
                    // Unregistering after the install attempt means later changes to the downloads
                    // table do not trigger it again.
                    context.getContentResolver().unregisterContentObserver(this);
                }
            }
        } catch (Exception e) {
            DebugLog.log(e);
        }
    }

    /**
     * Builds an auto-cancelling notification that opens the given intent; on API 26 and up it is
     * first given the shared channel.
     */
    public void showNotification(Context context, CharSequence title, CharSequence content, PendingIntent pendingIntent, int notId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.wgs_icon_download)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        if (Build.VERSION.SDK_INT >= 26) {
            createChannel(channelName, manager, builder);
        }
        Notification notification = Build.VERSION.SDK_INT < 16 ? builder.getNotification() : builder.build();
        manager.notify(notId, notification);
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(String name, NotificationManager manager, Notification.Builder builder) {
        if (manager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        builder.setChannelId(channelId);
    }
}
