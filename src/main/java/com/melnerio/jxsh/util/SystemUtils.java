package com.melnerio.jxsh.util;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.regex.Pattern;

/**
 * Device, keyboard and phone-number helpers.
 */
public class SystemUtils {

    /** Mainland mobile numbers of the current number ranges (13x-19x). */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** Any 11-digit number starting with 1. */
    private static final Pattern MOBILE_ALL = Pattern.compile("^1\\d{10}$");
    private static final long EXIT_INTERVAL = 2000;
    private static long lastBackTime;

    /**
     * Back on the main screen: the first press only shows a hint, a second press within two
     * seconds closes the app's task.
     */
    public static void exit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            ToastUtils.show("再按一次退出程序");
        } else {
            lastBackTime = 0;
            activity.finishAffinity();
        }
    }

    /**
     * The device's Android ID, or "" when there is none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * Hides the middle four digits of an 11-digit number: "13812345678" gives "138****5678".
     * Other text is returned as it is.
     */
    public static String hiddenMobile(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    /**
     * Shows (show true) or hides the soft keyboard for the focused view of the activity.
     */
    public static void hintKeyBoard(Activity activity, boolean show) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        if (imm == null) {
            return;
        }
        if (show) {
            if (view != null) {
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        } else {
            if (view == null) {
                view = activity.getWindow().getDecorView();
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    public static boolean isMobilePhoneall(String phone) {
        return phone != null && MOBILE_ALL.matcher(phone).matches();
    }
}
