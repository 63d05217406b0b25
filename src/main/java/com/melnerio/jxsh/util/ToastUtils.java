package com.melnerio.jxsh.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.melnerio.jxsh.application.MApplication;

/**
 * Short toasts from anywhere; from a thread without a Looper the toast is posted to the main
 * thread. Empty messages are not shown.
 */
public class ToastUtils {

    public static void show(CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == null) {
            new Handler(Looper.getMainLooper()).post(() -> makeText(msg));
        } else {
            makeText(msg);
        }
    }

    private static void makeText(CharSequence msg) {
        Toast.makeText(MApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }
}
