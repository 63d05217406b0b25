// Stand-in for the Shanyan carrier one-key login SDK (a host SDK that can't be had here): init, SIM number pre-fetch, and the auth page that hands out a login token.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import java.util.UUID;

/**
 * Codes as the app reads them: 1022 init / pre-fetch success, 1023 failure (no SIM number, or not
 * initialised), 1000 page opened / token issued, 1011 the user left the page.
 *
 * The token is "sy-" + the SIM's phone number + "-" + a one-off nonce: the backend takes the
 * phone number from between the first two dashes, as a carrier's token check would give it.
 */
public class OneKeyLoginManager {

    public static final int CODE_SUCCESS = 1022;
    public static final int CODE_FAILURE = 1023;
    public static final int CODE_AUTH_OK = 1000;
    public static final int CODE_CANCEL = 1011;

    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();
    private static String simPhone = "13800138000";

    private final Handler main = new Handler(Looper.getMainLooper());
    private Context context;
    private ShanYanUIConfig uiConfig;
    private boolean finishOnLogin;
    private OpenLoginAuthListener openListener;
    private OneKeyLoginListener loginListener;
    private ShanYanOneKeyActivity authActivity;

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    /** Stand-in switch: the phone number of this device's SIM; null = none, so one-key login fails (default 13800138000). */
    public static void setSimPhone(String phone) {
        simPhone = phone;
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        main.post(() -> {
            if (listener != null) {
                listener.getInitStatus(CODE_SUCCESS, "{\"message\":\"init success\"}");
            }
        });
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        main.post(() -> {
            if (context == null || simPhone == null) {
                listener.getPhoneInfoStatus(CODE_FAILURE, "{\"message\":\"no number\"}");
            } else {
                listener.getPhoneInfoStatus(CODE_SUCCESS, "{\"message\":\"ok\"}");
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig portraitConfig, ShanYanUIConfig landscapeConfig) {
        this.uiConfig = portraitConfig;
    }

    /**
     * Opens the auth page (openListener gets 1000 once it is up; without a SIM number or before
     * init, 1023 and no page). The page's button issues a token to loginListener (1000); leaving
     * the page gives 1011. isFinish: the page closes itself after issuing the token.
     */
    public void openLoginAuth(boolean isFinish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        this.finishOnLogin = isFinish;
        this.openListener = openListener;
        this.loginListener = loginListener;
        if (context == null || simPhone == null) {
            main.post(() -> {
                if (this.openListener != null) {
                    this.openListener.getOpenLoginAuthStatus(CODE_FAILURE, "{\"message\":\"no number\"}");
                }
            });
            return;
        }
        Intent intent = new Intent(context, ShanYanOneKeyActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void setLoadingVisibility(boolean visible) {
        if (authActivity != null) {
            authActivity.setLoadingVisible(visible);
        }
    }

    public void finishAuthActivity() {
        if (authActivity != null) {
            authActivity.finish();
            authActivity = null;
        }
    }

    public void removeAllListener() {
        openListener = null;
        loginListener = null;
    }

    // ---- called by the auth page ----

    public ShanYanUIConfig getUiConfig() {
        return uiConfig;
    }

    /** The SIM number as the page shows it, e.g. 138****8000. */
    public String getMaskedPhone() {
        String phone = simPhone;
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public void onAuthPageShown(ShanYanOneKeyActivity activity) {
        authActivity = activity;
        if (openListener != null) {
            openListener.getOpenLoginAuthStatus(CODE_AUTH_OK, "{\"message\":\"open success\"}");
        }
    }

    public void onAuthPageGone(ShanYanOneKeyActivity activity) {
        if (authActivity == activity) {
            authActivity = null;
        }
    }

    public void onLoginClicked(ShanYanOneKeyActivity activity) {
        activity.setLoadingVisible(true);
        String token = "sy-" + simPhone + "-" + UUID.randomUUID().toString().replace("-", "");
        if (loginListener != null) {
            loginListener.getOneKeyLoginStatus(CODE_AUTH_OK, "{\"token\":\"" + token + "\"}");
        }
        if (finishOnLogin) {
            finishAuthActivity();
        }
    }

    public void onCancelled(ShanYanOneKeyActivity activity) {
        if (loginListener != null) {
            loginListener.getOneKeyLoginStatus(CODE_CANCEL, "{\"message\":\"user cancel\"}");
        }
    }
}
