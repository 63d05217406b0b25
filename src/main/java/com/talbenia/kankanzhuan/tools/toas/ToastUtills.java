/*
 * Keeps one shared Toast, built on the SDK's application context, and shows text with it either
 * briefly or for a long time. The Toast is placed from the top at two thirds of the display
 * height. Init builds the single instance on its first call and returns it after that. Later
 * contexts are ignored, because the first one stays in MContext and is used to read the display
 * height.
 */
package com.talbenia.kankanzhuan.tools.toas;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

public class ToastUtills {
    public static ToastUtills pushToastUtills = null;
    public static Toast mToast;

    public Context MContext;

    public ToastUtills(Context context) {
        this.MContext = context;
        // Toast.makeText needs a Looper on the calling thread, so one is prepared here when
        // construction runs on a thread without one.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // mToast is static, so every caller shows text through this single Toast.
        mToast = Toast.makeText(KanNewsSDK.getInstance().appContext, "", Toast.LENGTH_SHORT);
    }

    /**
     * 获取单例
     */
    public static ToastUtills Init(Context context) {
        if (pushToastUtills == null) {
            pushToastUtills = new ToastUtills(context);
        }
        return pushToastUtills;
    }

    /**
     * 长时间显示Toast
     */
    public void Longs(String str) {
        WindowManager wm = (WindowManager) MContext.getSystemService(Context.WINDOW_SERVICE);
        int Height = wm.getDefaultDisplay().getHeight();
        // Integer division runs first: a 1920 px display gives 1920 / 3 * 2 = 1280, and a 1000 px
        // display gives 333 * 2 = 666.
        mToast.setGravity(Gravity.TOP, 0, Height / 3 * 2);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setText(str);
        mToast.show();
    }

    /**
     * 短时间显示Toast
     */
    public void Shorts(String str) {
        WindowManager wm = (WindowManager) MContext.getSystemService(Context.WINDOW_SERVICE);
        int Height = wm.getDefaultDisplay().getHeight();
        mToast.setGravity(Gravity.TOP, 0, Height / 3 * 2);
        // Same steps as Longs except for the duration, which must be set again each time because
        // the Toast is shared.
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setText(str);
        mToast.show();
    }
}
