/*
 * Shows a dialog after a permission has been refused. Its config action opens this app's details
 * page in the system settings, where the user can grant the permission by hand.
 */
package com.melnerio.jxsh.util.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.melnerio.jxsh.util.dialog.MyPermDialog;

/**
 * 权限被拒绝后的引导：弹出 MyPermDialog，点“去设置”打开本应用的系统设置页。
 */
public class PermConfigHelper {

    public static void showPermConfigDialog(final Activity activity) {
        // Skips a null or finishing activity, which can no longer host the dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MyPermDialog dialog = new MyPermDialog(activity);
        dialog.setConfigClickListener(args -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        });
        dialog.show();
    }
}
