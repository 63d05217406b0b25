package com.dorvanor.sdk.js;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

/**
 * The object an ad page reaches as window.bxmBridge: bxmBridge.call(type, data) passes an event
 * (for example "interstitialClick") to the callback on the main thread.
 */
public class JsBridge {
    public static final String NAME = "bxmBridge";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JsBridgeCallback callback;

    public interface JsBridgeCallback {
        /** Result of a script the app ran in the page: the script, then its value. */
        void onJsResult(String from, String msg);

        /** An event the page sent. */
        void onJsCall(String type, Object data);
    }

    public void setCallback(JsBridgeCallback callback) {
        this.callback = callback;
    }

    public JsBridgeCallback getCallback() {
        return callback;
    }

    @JavascriptInterface
    public void call(final String type, final String data) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && type != null) {
                    callback.onJsCall(type, data);
                }
            }
        });
    }
}
