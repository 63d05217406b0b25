/*
 * Loads one Kuaishou native ad for a text-chain position and renders it. load initialises the
 * Kuaishou SDK with the source's app id and requests one ad for the numeric placement id. On
 * success, show builds the text-chain layout, loads its image, then displays it and registers
 * clicks. Every failing step calls retryLoad on the owning text-chain ad. setPosId only supplies
 * the prefix of failure log lines.
 */
package com.dorvanor.sdk.ks;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.dorvanor.base.nativerender.IKsNativeAd;
import com.dorvanor.sdk.BDAdvanceTextChainAd;
import com.dorvanor.sdk.config.ChannelConfig;
import com.dorvanor.sdk.log.LogUtil;
import com.dorvanor.sdk.render.RenderManager;
import com.dorvanor.sdk.render.RenderTask;
import com.dorvanor.sdk.textchain.TextChainLayout;
import com.dorvanor.sdk.utils.DebugLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;

import java.util.ArrayList;
import java.util.List;

import app.ads.kuaishou.AdInteractionListener;
import app.ads.kuaishou.KsAdInitializer;
import app.ads.kuaishou.KsNativeAdWrapper;

/**
 * Text-chain source "ks_channel": one Kuaishou native ad, shown as a text chain with its
 * description and app icon. The Kuaishou SDK reports the show and acts on clicks. Every failure
 * moves the ad on to its next source.
 */
public class KsChannelLoader {
    /** Style type of the text-chain ad (its ad type), for the close button setting. */
    private static final String STYLE_TYPE = "22";
    private final Activity activity;
    private final BDAdvanceTextChainAd textChainAd;
    private final ChannelConfig channel;
    private String posId;

    public KsChannelLoader(Activity activity, BDAdvanceTextChainAd textChainAd, ChannelConfig channel) {
        this.activity = activity;
        this.textChainAd = textChainAd;
        this.channel = channel;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void load() {
        try {
            KsAdInitializer.init(activity, channel.appId);
            // Long.parseLong throws for a non-numeric placement id; the catch below then reports
            // 1107 and retries the next source.
            KsScene scene = new KsScene.Builder(Long.parseLong(channel.placementId)).adNum(1).build();
            if (KsAdSDK.getLoadManager() == null) {
                fail(-1, "Kuaishou SDK not initialised");
                return;
            }
            // This report is sent only once the load manager exists, just before the request goes
            // out.
            textChainAd.getReportUtils().report(activity, 3, 4, textChainAd.adSpaceId, 1100);
            KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
                @Override
                public void onError(int code, String msg) {
                    fail(code, msg);
                }

                @Override
                public void onNativeAdLoad(List<KsNativeAd> list) {
                    // A null or empty list counts as no fill and is reported with 1108 rather than
                    // through fail.
                    if (list == null || list.isEmpty()) {
                        textChainAd.getReportUtils().report(activity, 4, 4, textChainAd.adSpaceId, 1108);
                        textChainAd.retryLoad();
                        return;
                    }
                    textChainAd.getReportUtils().report(activity, 4, 4, textChainAd.adSpaceId, 1101);
                    show(new KsNativeAdWrapper(list.get(0)));
                }
            });
        } catch (Throwable e) {
            // Throwable also covers errors such as a missing Kuaishou class, raised while
            // initialising or sending the request.
            DebugLog.printException(e);
            textChainAd.getReportUtils().report(activity, 4, 4, textChainAd.adSpaceId, 1107);
            textChainAd.retryLoad();
        }
    }

    private void fail(int code, String msg) {
        // No separator sits between code and message: posId "p1", code 40003 and message "no fill"
        // log as "p1: 40003no fill", and an unset posId prints as null.
        LogUtil.print(posId + ": " + code + msg);
        textChainAd.getReportUtils().reportError(activity, 4, 4, textChainAd.adSpaceId, 1102, code);
        textChainAd.retryLoad();
    }

    private void show(final IKsNativeAd ad) {
        // The layout is built with the fixed style type 22 and the developer's text-chain style.
        final TextChainLayout layout = new TextChainLayout(activity, STYLE_TYPE, textChainAd.getStyle(), null);
        layout.getTvAdMark().setVisibility(View.VISIBLE);
        layout.addView(layout.getTvAdMark());
        layout.getAdTextView().setText(ad.getAdDescription());
        if (layout.getAdCloseView() != null) {
            layout.getAdCloseView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textChainAd.handleClose();
                }
            });
        }
        String imageUrl = ad.getAppIconUrl();
        // Falls back to the first image of the ad when it has no app icon; with neither, the empty
        // or null URL is passed to the renderer as it is.
        if (TextUtils.isEmpty(imageUrl) && ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            imageUrl = ad.getImageList().get(0).getImageUrl();
        }
        // setCallback returns the renderer whose load starts the image fetch, so the callback is
        // in place before loading begins.
        RenderManager.getInstance().setCallback(new RenderTask.RenderCallback() {
            @Override
            public void onFailed() {
                textChainAd.retryLoad();
            }

            @Override
            public void onSuccess() {
                // Registration follows showWithAnimation, and only the text-chain area is passed
                // as a click view.
                textChainAd.showWithAnimation(layout);
                List<View> clickViews = new ArrayList<>();
                clickViews.add(layout.getTextChainLayout());
                ad.registerViewForInteraction(activity, layout, clickViews, new AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, IKsNativeAd clicked) {
                        textChainAd.handleAdClick();
                        textChainAd.getReportUtils().report(activity, 6, 4, textChainAd.adSpaceId, 1104);
                    }

                    @Override
                    public void onAdShow(IKsNativeAd shown) {
                        // The show is counted from the Kuaishou SDK's own callback, not from the
                        // render success.
                        textChainAd.handleAdShow();
                        textChainAd.getReportUtils().report(activity, 5, 4, textChainAd.adSpaceId, 1103);
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {
                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {
                    }
                });
            }
        }).load(activity, imageUrl, layout.getAdImageView());
    }
}
