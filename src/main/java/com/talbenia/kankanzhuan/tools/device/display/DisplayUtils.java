package com.talbenia.kankanzhuan.tools.device.display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Display sizes in pixels and dp conversion, from the system display metrics.
 */
public class DisplayUtils {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int getDisplayPxWidth() {
        return metrics().widthPixels;
    }

    public static int getDisplayPxHeight() {
        return metrics().heightPixels;
    }
}
