package com.dorvanor.sdk.config;

/**
 * One ad source of a position: sdkName "bxm_channel" (the SDK's own server), "gdt_channel" or
 * "ks_channel", with that source's app id and placement id.
 */
public class ChannelConfig {
    public String sdkName;
    public String appId;
    public String placementId;

    public ChannelConfig() {
    }

    public ChannelConfig(String sdkName, String appId, String placementId) {
        this.sdkName = sdkName;
        this.appId = appId;
        this.placementId = placementId;
    }
}
