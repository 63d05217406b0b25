/*
 * Shows an update dialog for a newer app build, downloads the package to external storage and
 * hands it to the system installer. versionIteration stores the activity and dialog in static
 * fields, and task, installApk, isSignedLikeInstalled and startInstallPermissionSettingActivity
 * all read those fields, so versionIteration must run before any of them. The submit button checks
 * storage write permission and either requests it or starts task. The download callback drives the
 * dialog's progress bar, closes the dialog, checks permission again and calls installApk.
 * installApk compares the downloaded file's package name and signatures with the installed app
 * before launching the install screen. packageCode and packageName only read the running app's own
 * manifest values and are not part of this flow.
 */
package com.melnerio.jxsh.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.bean.VersionBean;
import com.melnerio.jxsh.config.Constants;
import com.melnerio.jxsh.https.CallBackUtil;
import com.melnerio.jxsh.https.HttpBean;
import com.melnerio.jxsh.https.OkHttpUtil;
import com.melnerio.jxsh.view.BaseDialog;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.Call;

/**
 * 版本升级
 */

public class VersionUtils {
    /**
     * Set by versionIteration and shared by every later static step: it runs the permission
     * requests, the FileProvider lookup and the install and settings intents.
     */
    private static Activity context;
    /**
     * Created in versionIteration; the download callbacks update its progress and cancel it, so it
     * has to exist before task runs.
     */
    private static BaseDialog dialog;
    /**
     * Requested together whenever the write-storage check fails, although only
     * WRITE_EXTERNAL_STORAGE is tested before asking.
     */
    private static final String[] permissions ={Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.REQUEST_INSTALL_PACKAGES};

    /**
     * 获得apk版本号
     */
    public static int packageCode(Context context) {
        PackageManager manager = context.getPackageManager();
        // Stays 0 as the result when the app's own package cannot be found; otherwise it is
        // replaced by the manifest versionCode.
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode; //获取的是AndroidManifest的versionCode的值
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * 获得apk版本名称
     */
    public static String packageName(Context context) {
        PackageManager manager = context.getPackageManager();
        // Returned only if the package lookup throws; otherwise the manifest versionName replaces
        // it.
        String name = "1.0";
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            name = info.versionName; //获取的是AndroidManifest的versionName的值
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    public void versionIteration(Activity context, final VersionBean bean) {
        try {
            // Kept in the static field so the download and install steps, which run later from
            // callbacks, can reach the activity.
            this.context = context;
            // 创建dialog
            dialog = new BaseDialog(context, R.style.Dialog);
            // An isForceUpdate of 1 passes true to the dialog and any other value passes false;
            // what that flag changes is decided inside BaseDialog.
            dialog.setText(bean.getData().getUpdateContent(), bean.getData().getIsForceUpdate() == 1 ? true : false);
            dialog.show();
            // Returning true consumes every key event, including back, so keys cannot close the
            // dialog.
            dialog.setOnKeyListener((dialogInterface, i, keyEvent) -> {
                return true;
            });
            dialog.setOnClick(new BaseDialog.OnDialogClick() {
                @Override
                public void onSubmitClick() {
                    // Without mounted external storage the tap does nothing: there is no download
                    // and no permission request.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // After requesting permission this handler just returns, because nothing
                        // here waits for the result; the download starts only in the
                        // already-granted branch.
                        int REQUEST_EXTERNAL_STORAGE = 1000;
                        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (permission != PackageManager.PERMISSION_GRANTED) {
                            // 没有写的权限，去申请写的权限，会弹出对话框动态获取
                            ActivityCompat.requestPermissions(context, permissions, REQUEST_EXTERNAL_STORAGE);
                        } else {
                            task(bean.getData().getDownloadUrl());
                        }
                    }
                }

                // Cancel runs no code in this class.
                @Override
                public void onCancelClick() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Relies on versionIteration having set context and dialog, since the callbacks below use
     * both.
     */
    public static void task(String url) {
        // 创建目录
        File files = new File(getSDPath());
        // getSDPath gives the external storage root, so the apk is written directly into that
        // directory.
        if (!files.exists()) {
            files.mkdirs();
        }
        // 删除已经存在的文件
        File del = new File(files, Constants.apkName + ".apk");
        // Removes a package left by an earlier run, so the file at this path can only come from
        // this download.
        if (del.exists()) {
            del.delete();
        }
        // 下载apk
        OkHttpUtil.okHttpDownloadFile(false, url, new CallBackUtil.CallBackFile(files, Constants.apkName + ".apk") {
            @Override
            public void onFailure(Call call, Exception e) {
                // The dialog and the toast are handled on the UI thread.
                context.runOnUiThread(() -> {
                    dialog.cancel();
                    ToastUtils.show("升级失败");
                });
            }

            @Override
            public void onResponse(File response, HttpBean head) {
                // Closes the dialog before the install step, whether or not the install actually
                // starts.
                dialog.cancel();
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // Request code 2000 tells this request apart from the 1000 used in
                    // versionIteration; as there, installApk runs only when permission is already
                    // held.
                    int REQUEST_EXTERNAL_STORAGE = 2000;
                    int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // 没有写的权限，去申请写的权限，会弹出对话框动态获取
                        ActivityCompat.requestPermissions(context, permissions, REQUEST_EXTERNAL_STORAGE);
                    } else {
                        installApk();
                    }
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                // Both values are cast to int before the dialog gets the current progress and the
                // total size.
                dialog.setProgressBarStyle((int) progress, (int) total);
            }
        });
    }


    /**
     * 跳转到设置开启app未知来源权限
     */
    private static void startInstallPermissionSettingActivity() {
        // Opens the system screen where the user allows this app to install unknown apps; 99 is
        // the request code for its result.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivityForResult(intent, 99);
    }

    /**
     * 是否有外部存储设备
     * 获取手机内部存储设备
     */
    public static String getSDPath() {
        // Only the mounted case yields a path, and every caller in this class reaches this method
        // after a mounted-storage check.
        File path = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ?
                Environment.getExternalStorageDirectory() : null;
        return path.toString();
    }

    /**
     * 安装应用
     */
    public static void installApk() {
        // This is the same path that task downloads to.
        File apk = new File(getSDPath(), Constants.apkName + ".apk");
        // A package whose name or signer set differs from the running app's is deleted and never
        // offered for install.
        if (!isSignedLikeInstalled(apk)) {
            apk.delete();
            ToastUtils.show("升级失败");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file Uri cannot be handed to another app, so a FileProvider content
            // Uri is used with a read grant; the authority is the package name plus .fileprovider
            // and must match the provider declared in the manifest.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileprovider", new File(getSDPath(), Constants.apkName + ".apk"));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O installing needs the user's unknown-sources permission; without
                // it the settings screen opens, and the install intent below is still started.
                boolean hasInstallPermission = context.getPackageManager().canRequestPackageInstalls();
                if (!hasInstallPermission) {
                    ToastUtils.show("安装app需要您勾选允许安装未知应用权限");
                    startInstallPermissionSettingActivity();
                }
            }
        } else {
            // Before Android N a plain file Uri to the same path is enough.
            intent.setDataAndType(Uri.fromFile(new File(getSDPath(), Constants.apkName + ".apk")), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }

    /**
     * 校验安装包与当前应用的包名及签名是否一致
     */
    private static boolean isSignedLikeInstalled(File apk) {
        PackageManager pm = context.getPackageManager();
        // Parses the downloaded archive for its package name and signatures; the result is null if
        // the file cannot be parsed.
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Comparing sets ignores order and duplicates but requires the exact same signers; for
            // example, installed {A} against archive {A, B} gives false.
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
