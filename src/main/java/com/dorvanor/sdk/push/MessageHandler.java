/*
 * Handler that passes each message, on the thread of the looper it was built with, to a
 * MessageCallback, so a caller can supply the handling without subclassing; with a null callback,
 * messages are dropped.
 */
package com.dorvanor.sdk.push;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Handler that passes every message to one callback.
 */
public class MessageHandler extends Handler {
    private final MessageCallback callback;

    public interface MessageCallback {
        void handleMessage(Message msg);
    }

    public MessageHandler(Looper looper, MessageCallback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }
}
