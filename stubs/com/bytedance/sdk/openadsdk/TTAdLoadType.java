// Stand-in for the Pangle (CSJ) ad SDK (a host SDK that can't be had here): how an ad request is meant.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    UNKNOWN, PRELOAD, LOAD
}
