package com.dorvanor.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.dorvanor.sdk.config.ChannelConfig;
import com.dorvanor.sdk.log.AdLogger;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.push.PushAdManager;
import com.dorvanor.sdk.push.PushChannelInfo;
import com.dorvanor.sdk.stat.StatReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of an ad position served from several sources. loadAD() takes the position's sources from
 * the configuration (the SDK's own server alone when none are configured) and the subclass tries
 * them in order with loadNextChannel().
 */
public abstract class BDAdvanceBaseAdspot {
    public final Activity activity;
    public final String mediaId;
    public final String adspotId;
    /** The position id the channel loaders report under: the same as adspotId. */
    public final String adSpaceId;
    public int adType;
    public List<ChannelConfig> channelList = new ArrayList<>();
    public ChannelConfig currentChannel;

    public BDAdvanceBaseAdspot(Activity activity, String mediaId, String adspotId) {
        this.activity = activity;
        this.mediaId = mediaId;
        this.adspotId = adspotId;
        this.adSpaceId = adspotId;
    }

    public StatReporter getReportUtils() {
        return StatReporter.getInstance();
    }

    /**
     * Fails at once when the SDK is not initialised or the position id is empty.
     */
    public void loadAD() {
        if (!BDManager.getStance().issInit()) {
            AdLogger.log("BxmSdk is not init, please check.");
            notifyFailed();
            return;
        }
        if (TextUtils.isEmpty(adspotId)) {
            AdLogger.log("广告位ID不能为空");
            notifyFailed();
            return;
        }
        channelList = new ArrayList<>();
        PushChannelInfo info = PushAdManager.getInstance().getPushConfig() == null ? null
                : PushAdManager.getInstance().getPushConfig().getChannelInfo(adspotId);
        if (info != null && info.getChannels() != null && !info.getChannels().isEmpty()) {
            channelList.addAll(info.getChannels());
        } else {
            channelList.add(new ChannelConfig("bxm_channel", BDManager.getStance().getAppid(), adspotId));
        }
        loadNextChannel();
    }

    public abstract void loadNextChannel();

    public abstract void notifyFailed();
}
