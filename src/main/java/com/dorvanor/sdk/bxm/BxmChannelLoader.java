/*
 * Loads one text-chain ad from the SDK's own ad endpoint for a BDAdvanceTextChainAd. load posts
 * the encoded request and, on a parsed result, renders the first ad through a TextChainChannel.
 * The channel's listener forwards show, click, close and error events to the owning ad, and
 * records statistics for show and click. The loader keeps only its constructor arguments as state.
 */
package com.dorvanor.sdk.bxm;

import android.app.Activity;
import android.view.View;

import com.dorvanor.sdk.BDAdvanceTextChainAd;
import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.config.ChannelConfig;
import com.dorvanor.sdk.log.LogUtil;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.net.RequestEncoder;
import com.dorvanor.sdk.net.ResponseParser;
import com.dorvanor.sdk.textchain.AdChannel;
import com.dorvanor.sdk.textchain.TextChainChannel;

import java.util.List;

/**
 * Text-chain source "bxm_channel": the SDK's own server. The request carries the ad's type as its
 * style type. Every failure moves the ad on to its next source.
 */
public class BxmChannelLoader {
    private final Activity activity;
    private final BDAdvanceTextChainAd textChainAd;
    private final ChannelConfig channel;

    public BxmChannelLoader(Activity activity, BDAdvanceTextChainAd textChainAd, ChannelConfig channel) {
        this.activity = activity;
        this.textChainAd = textChainAd;
        this.channel = channel;
    }

    public void load() {
        // Final so the same request object reaches TextChainChannel together with the chosen ad.
        final PushRequest request = new PushRequest.PushRequestBuilder().setPosId(textChainAd.adSpaceId)
                .styleType(String.valueOf(textChainAd.adType)).build();
        // The load statistic is recorded before the request is sent, so every attempt is counted,
        // including failed ones.
        textChainAd.getReportUtils().report(activity, 3, 3, textChainAd.adSpaceId, 1100);
        HttpClient.post(Urls.adUrl(), RequestEncoder.encode(activity, request), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                List<AdInfo> ads = ResponseParser.parse(response);
                // A null parse result reports code 1108 instead of 1101 and hands control back
                // through retryLoad.
                if (ads == null) {
                    textChainAd.getReportUtils().report(activity, 4, 3, textChainAd.adSpaceId, 1108);
                    textChainAd.retryLoad();
                    return;
                }
                textChainAd.getReportUtils().report(activity, 4, 3, textChainAd.adSpaceId, 1101);
                // Only the first ad of the list is rendered; the owning ad's current style goes
                // with it.
                TextChainChannel textChain = new TextChainChannel(activity, ads.get(0), request, textChainAd.getStyle());
                textChain.setListener(listener());
                textChain.render();
            }

            @Override
            public void onError(int code, String msg) {
                LogUtil.print(code + msg);
                // Network failures go through reportError with the error code appended, unlike the
                // plain report calls for other outcomes.
                textChainAd.getReportUtils().reportError(activity, 4, 3, textChainAd.adSpaceId, 1102, code);
                textChainAd.retryLoad();
            }
        });
    }

    /**
     * A new listener per render; each event maps to a handler of the owning ad, and show and click
     * record their statistic after the handler runs.
     */
    private AdChannel.Listener listener() {
        return new AdChannel.Listener() {
            @Override
            public void onViewClick(View view) {
                // A click on the chain view asks the owning ad to animate with that view; this is
                // separate from onAdClicked, which carries the click statistic.
                textChainAd.showWithAnimation(view);
            }

            @Override
            public void onActivityClosed() {
                textChainAd.handleActivityClosed();
            }

            @Override
            public void onAdClicked() {
                textChainAd.handleAdClick();
                textChainAd.getReportUtils().report(activity, 6, 3, textChainAd.adSpaceId, 1104);
            }

            @Override
            public void onAdError(int errCode, String errMsg) {
                LogUtil.print(errCode + errMsg);
                // Errors after a successful load also fall back through retryLoad, so a failing ad
                // gives way to another attempt.
                textChainAd.retryLoad();
            }

            @Override
            public void onAdShow() {
                textChainAd.handleAdShow();
                textChainAd.getReportUtils().report(activity, 5, 3, textChainAd.adSpaceId, 1103);
            }

            @Override
            public void onRenderFail() {
                // A failed render is handled like a load failure.
                textChainAd.retryLoad();
            }

            @Override
            public void onClose() {
                // Closing is forwarded only to the owning ad, with no statistic recorded.
                textChainAd.handleClose();
            }
        };
    }
}
