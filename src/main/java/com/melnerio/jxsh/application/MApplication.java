package com.melnerio.jxsh.application;

import android.app.Application;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.nativead.GdtSdkInitializer;
import com.melnerio.jxsh.BuildConfig;
import com.melnerio.jxsh.R;
import com.melnerio.jxsh.config.Constants;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ads.kuaishou.KsAdInitializer;

/**
 * The application: keeps the instance for code without a Context, registers the app with WeChat
 * (mWXapi sends the log-in, payment and share requests) and starts the SDKs the screens use: the
 * task SDK, the ad SDKs (Pangle, GDT, Kuaishou) and the carrier one-key log-in. The SDK keys are
 * those of Constants; an SDK that fails to start is logged and left out, so the app still starts
 * without real keys.
 */
public class MApplication extends Application {

    private static final String TAG = "MApplication";
    /** Shanyan's code for a successful init. */
    private static final int SHANYAN_INIT_OK = 1022;
    /** The ad SDK's app id (a placeholder, like the other SDK keys in Constants). */
    private static final String BD_APPID = "YOUR_BD_APP_ID";

    public static boolean isDebug = BuildConfig.DEBUG;
    public static IWXAPI mWXapi;
    private static MApplication instance;

    public static MApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        initSdk("WeChat", () -> {
            mWXapi = WXAPIFactory.createWXAPI(this, Constants.AppID, true);
            mWXapi.registerApp(Constants.AppID);
        });
        initSdk("KanNewsSDK", () -> KanNewsSDK.init(this));
        initSdk("Pangle", () -> TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(Constants.TTAdSdk_APPID)
                .appName(getString(R.string.app_name))
                .debug(isDebug)
                .build()));
        initSdk("GDT", () -> GdtSdkInitializer.init(this, Constants.GDTAdSdk_APPID));
        initSdk("Kuaishou", () -> KsAdInitializer.init(this, String.valueOf(Constants.kSAdSdk_APPID)));
        initSdk("BDManager", () -> BDManager.getStance().init(this, BD_APPID));
        // One-key log-in: after init the SIM's number is fetched ahead, so the log-in screen can
        // open the carrier's page at once.
        initSdk("Shanyan", () -> OneKeyLoginManager.getInstance().init(getApplicationContext(), Constants.SS_APPID,
                (code, result) -> {
                    if (code == SHANYAN_INIT_OK) {
                        OneKeyLoginManager.getInstance().getPhoneInfo((phoneCode, phoneResult) ->
                                Log.d(TAG, "one-key log-in pre-fetch: " + phoneCode + " " + phoneResult));
                    } else {
                        Log.w(TAG, "one-key log-in init: " + code + " " + result);
                    }
                }));
    }

    private void initSdk(String name, Runnable init) {
        try {
            init.run();
        } catch (Throwable t) {
            Log.w(TAG, name + " not started", t);
        }
    }
}
