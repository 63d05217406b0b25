package com.dorvanor.sdk;

/**
 * Result of a push pull requested by the developer (PushAdManager.requestPushAd).
 */
public interface BDPushAdListener {
    void onAdSuccess();

    void onAdError(int code, String msg);
}
