package com.dorvanor.sdk.apk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Installing downloaded APKs. From Android 7 the file is handed to the installer through the
 * app's FileProvider, authority "<package>.fileprovider".
 */
public class ApkUtils {
    public static final String MIME_APK = "application/vnd.android.package-archive";

    /**
     * The last path segment of the URL without its query, or "download.apk".
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "download.apk";
        }
        String path = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(path)) {
            return "download.apk";
        }
        return path.endsWith(".apk") ? path : path + ".apk";
    }

    /**
     * From Android 8 the app needs the user's leave to install packages.
     */
    public static boolean canInstallDirectly(Context context) {
        return Build.VERSION.SDK_INT < 26 || context.getPackageManager().canRequestPackageInstalls();
    }

    public static Intent getInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, MIME_APK);
        return intent;
    }

    public static void install(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        context.startActivity(getInstallIntent(context, file));
    }
}
