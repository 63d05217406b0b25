/*
 * Requests one native ad from the SDK, wraps the first result in a GdtTextChainChannel and
 * forwards that renderer's events to the owning BDAdvanceTextChainAd, which shows the view and
 * decides on retries. Each stage reports through the owner's report utils with the ad space id.
 * Every failure path ends in retryLoad: an empty result, no ad, a thrown exception, a renderer
 * error or a render failure. All of them except the render failure report first. setPosId must be
 * called before the load callback fires, because the renderer receives posId at that point. resume
 * and destroy do nothing until an ad has loaded.
 */
package com.dorvanor.sdk.nativead;

import android.content.Context;
import android.view.View;

import com.dorvanor.sdk.BDAdvanceTextChainAd;
import com.dorvanor.sdk.config.ChannelConfig;
import com.dorvanor.sdk.log.LogUtil;
import com.dorvanor.sdk.textchain.AdChannel;
import com.dorvanor.sdk.utils.DebugLog;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 广点通原生广告
 */
public class NativeAdLoader {
  private final Context context;
  private final BDAdvanceTextChainAd textChainAd;
  private final ChannelConfig adConfig;
  /**
   * A new renderer is created on each successful load, and this stays null until the first ad
   * arrives.
   */
  private GdtTextChainChannel renderer;
  private String posId;

  public NativeAdLoader(Context context, BDAdvanceTextChainAd textChainAd, ChannelConfig adConfig) {
    this.context = context;
    this.textChainAd = textChainAd;
    this.adConfig = adConfig;
  }

  public void resume() {
    if (renderer != null) {
      renderer.resume();
    }
  }

  public void setPosId(String posId) {
    this.posId = posId;
  }

  /**
   * Initializes the SDK if needed, registers the load listener, reports the request and then asks
   * for a single ad; the listener runs later with the result.
   */
  public void loadAd() {
    try {
      GdtSdkInitializer.initAndLog(context, adConfig.appId);
      NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(context, adConfig.placementId, new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
          // A null or empty list is reported with its own code and then retried, like any other
          // failed load.
          if (list == null || list.isEmpty()) {
            textChainAd.getReportUtils().report(context, 4, 2, textChainAd.adSpaceId, 1108);
            textChainAd.retryLoad();
            return;
          }
          textChainAd.getReportUtils().report(context, 4, 2, textChainAd.adSpaceId, 1101);
          // loadData(1) asks for one ad, so only the first entry is used.
          NativeUnifiedADData nativeUnifiedADData = list.get(0);
          renderer = new GdtTextChainChannel(context, nativeUnifiedADData, posId, textChainAd.getStyle());
          registerListeners(renderer);
          renderer.render();
        }

        @Override
        public void onNoAD(AdError adError) {
          LogUtil.print(adError.getErrorCode() + adError.getErrorMsg());
          textChainAd.getReportUtils().reportError(context, 4, 2, textChainAd.adSpaceId, 1102, adError.getErrorCode());
          textChainAd.retryLoad();
        }
      });
      textChainAd.getReportUtils().report(context, 3, 2, textChainAd.adSpaceId, 1100);
      nativeUnifiedAD.loadData(1);
    } catch (Throwable throwable) {
      DebugLog.printException(throwable);
      textChainAd.getReportUtils().report(context, 4, 2, textChainAd.adSpaceId, 1107);
      textChainAd.retryLoad();
    }
  }

  /**
   * Maps each renderer callback onto the owner: onViewClick hands the rendered view to
   * showWithAnimation, and show and click are reported after the owner has handled them.
   */
  private void registerListeners(GdtTextChainChannel renderer) {
    renderer.setListener(new AdChannel.Listener() {
      @Override
      public void onViewClick(View view) {
        textChainAd.showWithAnimation(view);
      }

      @Override
      public void onActivityClosed() {
        textChainAd.handleActivityClosed();
      }

      @Override
      public void onAdClicked() {
        textChainAd.handleAdClick();
        textChainAd.getReportUtils().report(context, 6, 2, textChainAd.adSpaceId, 1104);
      }

      @Override
      public void onAdError(int errCode, String errMsg) {
        LogUtil.print(errCode + errMsg);
        textChainAd.getReportUtils().reportError(context, 4, 2, textChainAd.adSpaceId, 1102, errCode);
        textChainAd.retryLoad();
      }

      @Override
      public void onAdShow() {
        textChainAd.handleAdShow();
        textChainAd.getReportUtils().report(context, 5, 2, textChainAd.adSpaceId, 1103);
      }

      @Override
      public void onRenderFail() {
        textChainAd.retryLoad();
      }

      @Override
      public void onClose() {
        textChainAd.handleClose();
      }
    });
  }


  public void destroy() {
    if (renderer != null) {
      renderer.destroy();
    }
  }
}
