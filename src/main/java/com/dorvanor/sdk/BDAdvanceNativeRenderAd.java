/*
 * Loads native-render ads for one position and delivers them as BDAdvanceNativeRenderItem objects.
 * The inherited loadAD fills channelList and calls loadNextChannel, which takes sources from the
 * front of the list one at a time. A parse or network failure recurses into loadNextChannel, so
 * from here onAdFailed is called once the list is used up. Success ends the search.
 */
package com.dorvanor.sdk;

import android.app.Activity;

import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.log.AdLogger;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.net.RequestEncoder;
import com.dorvanor.sdk.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Native-render ad: loads the position's ads and hands them to the app as items, which the app
 * lays out and registers for exposure and clicks. Only the SDK's own server (bxm_channel) serves
 * this kind; other configured sources are skipped.
 */
public class BDAdvanceNativeRenderAd extends BDAdvanceBaseAdspot {
    public BDAdvanceNativeRenderListener renderListener;

    /**
     * The media id is always empty for this kind; posId becomes both adspotId and adSpaceId.
     */
    public BDAdvanceNativeRenderAd(Activity activity, String posId) {
        super(activity, "", posId);
        // Sent as the request's style type in loadBxmChannel.
        this.adType = 23;
    }

    public void setBdAdvanceNativeRenderListener(BDAdvanceNativeRenderListener listener) {
        this.renderListener = listener;
    }

    @Override
    public void loadNextChannel() {
        if (channelList.isEmpty()) {
            AdLogger.log("no ad content");
            notifyFailed();
            return;
        }
        // Removing the head is what advances the search: each call consumes one source, so the
        // recursion stops after at most as many calls as there are sources.
        currentChannel = channelList.remove(0);
        AdLogger.log("select sdk:" + currentChannel.sdkName);
        if ("bxm_channel".equals(currentChannel.sdkName)) {
            loadBxmChannel();
        } else {
            // With sources [a, b, bxm_channel], a and b are dropped here in turn and the third
            // call loads bxm_channel.
            loadNextChannel();
        }
    }

    private void loadBxmChannel() {
        getReportUtils().report(activity, 3, 3, adspotId, 1100);
        PushRequest request = new PushRequest.PushRequestBuilder().setPosId(adspotId)
                .styleType(String.valueOf(adType)).build();
        HttpClient.post(Urls.adUrl(), RequestEncoder.encode(activity, request), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                List<AdInfo> ads = ResponseParser.parse(response);
                // A null parse result reports code 1108 and tries the next source. An empty list
                // is not null, so it reaches onLoadAd as an empty item list.
                if (ads == null) {
                    getReportUtils().report(activity, 4, 3, adspotId, 1108);
                    loadNextChannel();
                    return;
                }
                getReportUtils().report(activity, 4, 3, adspotId, 1101);
                List<BDAdvanceNativeRenderItem> items = new ArrayList<>();
                for (AdInfo ad : ads) {
                    items.add(new BDAdvanceNativeRenderItem(activity, ad, adspotId));
                }
                // With no listener set, the built items are simply dropped.
                if (renderListener != null) {
                    renderListener.onLoadAd(items);
                }
            }

            @Override
            public void onError(int code, String msg) {
                getReportUtils().report(activity, 4, 3, adspotId, 1102, code);
                loadNextChannel();
            }
        });
    }

    @Override
    public void notifyFailed() {
        if (renderListener != null) {
            renderListener.onAdFailed();
        }
    }
}
