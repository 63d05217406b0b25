package com.dorvanor.sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.update.AppUpdater;
import com.dorvanor.sdk.utils.DebugLog;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wgs.sdk.activity.WebActivity;

/**
 * What an ad click does outside the ad view: open its deep link, the advertised app or its
 * WeChat mini program.
 */
public class AdActions {
    /** Result codes: opened, or could not open. */
    public static final int RESULT_OPENED = 0;
    public static final int RESULT_FAILED = -1;

    public interface AdActionCallback {
        void onResult(int result);
    }

    public static boolean openDeepLink(Context context, AdInfo adInfo) {
        if (adInfo == null || TextUtils.isEmpty(adInfo.getDeepLink())) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(adInfo.getDeepLink()));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            DebugLog.log(e);
            return false;
        }
    }

    /**
     * Asks before leaving the app for the deep link; without an activity to host the dialog the
     * link opens at once.
     */
    public static void showDialog(final Context context, final AdInfo adInfo) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            openDeepLink(context, adInfo);
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage("即将离开当前应用，打开第三方应用")
                .setNegativeButton("取消", null)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openDeepLink(context, adInfo);
                    }
                })
                .show();
    }

    /**
     * Opens the advertised app by its deep link, else by its launcher entry.
     */
    public static void openApp(Context context, AdInfo adInfo, AdActionCallback callback) {
        boolean opened = openDeepLink(context, adInfo);
        if (!opened && adInfo != null && !TextUtils.isEmpty(adInfo.getPackageName())) {
            try {
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(adInfo.getPackageName());
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                    opened = true;
                }
            } catch (Exception e) {
                DebugLog.log(e);
            }
        }
        if (callback != null) {
            callback.onResult(opened ? RESULT_OPENED : RESULT_FAILED);
        }
    }

    /**
     * Opens the ad's WeChat mini program through the installed WeChat app.
     */
    public static void openMiniProgram(Context context, AdInfo adInfo, AdActionCallback callback) {
        boolean opened = false;
        if (adInfo != null && !TextUtils.isEmpty(adInfo.getWxAppId()) && !TextUtils.isEmpty(adInfo.getMiniProgramId())) {
            try {
                IWXAPI api = WXAPIFactory.createWXAPI(context, adInfo.getWxAppId());
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = adInfo.getMiniProgramId();
                req.path = adInfo.getMiniProgramPath();
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                opened = api.sendReq(req);
            } catch (Throwable e) {
                DebugLog.log(e);
            }
        }
        if (callback != null) {
            callback.onResult(opened ? RESULT_OPENED : RESULT_FAILED);
        }
    }

    /**
     * Acts on a click the way the ad's type asks: 2 download the APK, 6 open the landing page,
     * 9 open the deep link, 11 open the app and download. downloader is used for the downloads.
     */
    public static void perform(final Context context, final AdInfo adInfo, final AppUpdater downloader) {
        if (adInfo == null) {
            return;
        }
        switch (adInfo.getAdType()) {
            case 2:
                downloader.downloadAd(context.getApplicationContext(), adInfo);
                break;
            case 6:
                if (adInfo.hasLandingPage()) {
                    WebActivity.start(context, adInfo);
                }
                break;
            case 9:
                openDeepLink(context, adInfo);
                break;
            case 11:
                openApp(context, adInfo, new AdActionCallback() {
                    @Override
                    public void onResult(int result) {
                        if (result != RESULT_OPENED) {
                            downloader.downloadAd(context.getApplicationContext(), adInfo);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }
}
