package com.dorvanor.sdk.push;

import com.dorvanor.sdk.config.ChannelConfig;

import java.util.List;

/**
 * Settings of one ad position: the reload countdown in seconds, the flags ("1" countdown after a
 * show, "2" reload after a click) and the ad sources to try, in order.
 */
public class PushChannelInfo {
    private String posId;
    private int countDown;
    private String flags;
    private List<ChannelConfig> channels;

    public String getPosId() {
        return posId;
    }

    public int getCountDownSeconds() {
        return countDown;
    }

    public String getFlags() {
        return flags;
    }

    public List<ChannelConfig> getChannels() {
        return channels;
    }
}
