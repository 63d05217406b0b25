// Stand-in for the voice-reading ad SDK (com.xlx.speech.voicereadsdk) (a host SDK that can't be had here): its main-thread posting and the plain view an ad shows.
package com.xlx.speech.voicereadsdk.entrance;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

class Placeholder {

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** How long a stand-in video or splash "plays" before it ends. */
    static final long PLAY_MS = 3000;

    static void post(Runnable r) {
        MAIN.post(r);
    }

    static void postDelayed(Runnable r, long delayMs) {
        MAIN.postDelayed(r, delayMs);
    }

    static TextView view(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(0xFFE0245E);
        return view;
    }
}
