// Stand-in for the GDT (Tencent) ad SDK (a host SDK that can't be had here): its main-thread posting and the plain view an ad shows.
package com.qq.e.comm.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public class Placeholder {

    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** How long a stand-in video or splash "plays" before it ends. */
    public static final long PLAY_MS = 3000;

    public static void post(Runnable r) {
        MAIN.post(r);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    public static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFF12B7F5);
        return view;
    }
}
