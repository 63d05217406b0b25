// Stand-in for the wgs ad SDK's push notification (a host SDK that can't be had here): posts the pushed ad as a plain system notification that opens the app.
package com.wgs.sdk.third.report.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class NotifyUI {

    static final String CHANNEL_ID = "ad_push";

    /**
     * One notification per pushId (a later one replaces it). icon is the ad's icon URL, not loaded
     * here: the app's own icon is shown. response is the ad's raw answer, kept as an extra of the
     * launch intent.
     */
    public static void show(Context context, String pushId, String icon, String title, String content, String response) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "AD", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        int smallIcon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_dialog_info;
        builder.setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            launch.putExtra("push_id", pushId);
            launch.putExtra("push_response", response);
            builder.setContentIntent(PendingIntent.getActivity(context, pushId == null ? 0 : pushId.hashCode(), launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(pushId == null ? 0 : pushId.hashCode(), builder.build());
    }
}
