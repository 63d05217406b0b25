/*
 * Downloads APKs with the SDK's Downloader, then either installs them directly or posts a
 * tap-to-install notification. downloadApk handles a plain URL. downloadAd handles an AdInfo: it
 * saves into the ad's own subdirectory and reports tracking events at download start (15201),
 * finish (15202) and install start (15203). It also registers PackageReceiver, which reports 15204
 * when the ad's package is added. The downloading flag allows only one download per instance at a
 * time; it is set before the download and cleared in onFinish or onFail. An optional
 * DownloadListener receives start, progress, finish and failure events.
 */
package com.dorvanor.sdk.update;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorvanor.sdk.R;
import com.dorvanor.sdk.utils.DebugLog;
import com.dorvanor.sdk.utils.StorageUtils;
import com.dorvanor.sdk.apk.ApkUtils;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.ad.AdTracker;

import java.io.File;

public class AppUpdater {
    /**
     * Both download paths use this one id, so a newer install notification replaces an older one.
     */
    public final int notificationId = 1000;
    /**
     * DownloadProgressObserver uses the same channel id string, so both classes post to one
     * channel.
     */
    public final String channelId = "app_update_id";
    public final String channelName = "app_update_channel";
    public DownloadListener listener;
    /**
     * At most one receiver is held; registerReceiver2 reuses it and unregisterReceiver2 clears it.
     */
    public PackageReceiver receiver;
    public boolean downloading = false;

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /**
     * The callbacks hold only the application context. An empty URL returns without touching the
     * flag, and a call made while another download is running only shows a toast.
     */
    public void downloadApk(final Context context, String url) {
        final Context appContext = context.getApplicationContext();
        if (TextUtils.isEmpty(url)) return;
        if (downloading) {
            Toast.makeText(appContext, "\u5e94\u7528\u4e0b\u8f7d\u4e2d...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Stays set until the downloader calls onFinish or onFail; any later call to either
        // download method is turned away until then.
        downloading = true;
        String storage = StorageUtils.getDownloadDir(appContext);
        Downloader downloader = new DownloaderImpl();
        String name = ApkUtils.getFileName(url);
        // The directory passed here ends with a separator and the file name comes from the URL.
        downloader.download(url, storage + File.separator, name, new DownloaderListener() {
            @Override
            public boolean onPreFinish(File file) {
                return false;
            }

            @Override
            public boolean onFinish(File file) {
                // The listener hears about the finished file before the install attempt, whatever
                // its outcome.
                if (listener != null) listener.onDownloadFinish(file);
                try {
                    // Installs at once when ApkUtils allows it; otherwise a notification carries
                    // the install intent, so the user starts it with a tap.
                    if (ApkUtils.canInstallDirectly(appContext)) {
                        ApkUtils.install(appContext, file);
                    } else {
                        Intent installIntent = ApkUtils.getInstallIntent(appContext, file);
                        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        showNotification(appContext, "\u5e94\u7528\u5b89\u88c5", "\u5e94\u7528\u4e0b\u8f7d\u5b8c\u6210\u70b9\u51fb\u5b89\u88c5", pendingIntent, notificationId);
                    }
                } catch (Exception e) {
                    // Install failures are only logged; the flag is still cleared below, so the
                    // next download can start.
                    DebugLog.log(e);
                }
                downloading = false;

                return true;
            }

            @Override
            public void onProgress(long sum, long curr) {
                // The callback gives (sum, curr), but the listener receives (curr, sum).
                if (listener != null) listener.onDownloadProgress(curr, sum);
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) listener.onDownloadFail(msg);
                downloading = false;
            }

            @Override
            public void onStart() {
                if (listener != null) listener.onDownloadStart();
                Toast.makeText(appContext, "\u5e94\u7528\u5f00\u59cb\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void downloadAd(final Context context, final AdInfo ad) {
        final Context appContext = context.getApplicationContext();
        // A null or non-downloadable ad is ignored silently, and the flag is left unchanged.
        if (ad == null || !ad.isDownloadable()) return;
        if (downloading) {
            Toast.makeText(appContext, "\u5e94\u7528\u4e0b\u8f7d\u4e2d...", Toast.LENGTH_SHORT).show();
            return;
        }
        downloading = true;
        String url = ad.getDownloadUrl();
        String storage = StorageUtils.getDownloadDir(appContext);
        Downloader downloader = new DownloaderImpl();
        String name = ApkUtils.getFileName(url);
        downloader.download(url, storage + File.separator + ad.getSaveDirName(), name, new DownloaderListener() {
            @Override
            public boolean onPreFinish(File file) {
                return false;
            }

            @Override
            public boolean onFinish(File file) {
                if (listener != null) listener.onDownloadFinish(file);
                // The receiver is registered before the install begins so that the package-added
                // broadcast for this install can be caught; the install-start report is sent just
                // before the install attempt.
                AdTracker.getInstance().report(appContext, ad.getDownloadFinishTracking(), 15202);
                registerReceiver2(appContext, ad);
                AdTracker.getInstance().report(context, ad.getInstallStartTracking(), 15203);
                try {
                    if (ApkUtils.canInstallDirectly(appContext)) {
                        ApkUtils.install(appContext, file);
                    } else {
                        Intent installIntent = ApkUtils.getInstallIntent(appContext, file);
                        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, installIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                        showNotification(appContext, "\u5e94\u7528\u5b89\u88c5", "\u5e94\u7528\u4e0b\u8f7d\u5b8c\u6210\u70b9\u51fb\u5b89\u88c5", pendingIntent, notificationId);
                    }
                } catch (Exception e) {
                    DebugLog.log(e);
                }
                downloading = false;

                return true;
            }

            @Override
            public void onProgress(long sum, long curr) {
                if (listener != null) listener.onDownloadProgress(curr, sum);
            }

            @Override
            public void onFail(String msg) {
                if (listener != null) listener.onDownloadFail(msg);
                downloading = false;
            }

            @Override
            public void onStart() {
                if (listener != null) listener.onDownloadStart();
                // The start tracking report is sent only once the downloader calls onStart, not
                // when downloadAd is called.
                AdTracker.getInstance().report(appContext, ad.getDownloadStartTracking(), 15201);
                Toast.makeText(appContext, "\u5e94\u7528\u5f00\u59cb\u4e0b\u8f7d", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * If a receiver already exists, only its ad is swapped, so only the latest ad's install is
     * tracked. The package data scheme is needed because package broadcasts carry package: URIs,
     * and the filter would not match them without it.
     */
    private void registerReceiver2(Context context, AdInfo ad) {
        if (receiver != null) {
            receiver.info = ad;
            return;
        }
        receiver = new PackageReceiver(ad);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    /**
     * Exceptions are swallowed, so calling this when nothing is registered has no effect; clearing
     * the field lets the next registerReceiver2 register again.
     */
    public void unregisterReceiver2(Context context) {
        try {
            if (receiver != null) {
                context.getApplicationContext().unregisterReceiver(receiver);
                receiver = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * On API 26 and up the notification is given a channel before it is built; below API 16,
     * getNotification is used instead of build.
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
        // The channel is created only if it does not already exist; the builder is pointed at it
        // every time.
        if (manager.getNotificationChannel(channelId) == null) {
            NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
        builder.setChannelId(channelId);
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * An inner, non-static class, so onReceive can call the enclosing AppUpdater's
     * unregisterReceiver2.
     */
    public class PackageReceiver extends BroadcastReceiver {
        public AdInfo info;

        public PackageReceiver(AdInfo info) {
            this.info = info;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (info == null || intent == null) return;
            // Replaced and removed broadcasts also reach this receiver but are ignored; only
            // ACTION_PACKAGE_ADDED is handled.
            if (TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction())) {
                Uri data = intent.getData();
                if (data == null) return;
                // For data "package:com.example.app" this gives "com.example.app", which is
                // compared with the ad's package name.
                String sch = data.getSchemeSpecificPart();
                if (TextUtils.equals(sch, info.getPackageName())) {
                    AdTracker.getInstance().report(context, info.getInstallFinishTracking(), 15204);
                    // Unregistering after the report means each registration reports the install
                    // finish at most once.
                    unregisterReceiver2(context);
                }
            }
        }
    }

}
