/*
 * Renders a text-chain ad described by an AdInfo. The constructor builds a TextChainLayout and
 * wires its click, close and visibility hooks, and render loads the ad image and, on success,
 * hands the layout to the listener. A click notifies the listener, runs the action chosen by the
 * interaction type and sends click tracking. Visibility callbacks send show tracking once and
 * release the downloader when the view detaches. The listener should be set before render, since
 * listener calls are skipped while it is null.
 */
package com.dorvanor.sdk.textchain;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.ad.AdTracker;
import com.dorvanor.sdk.common.ExposureReporter;
import com.dorvanor.sdk.model.TextChainStyle;
import com.dorvanor.sdk.monitor.ViewMonitor;
import com.dorvanor.sdk.render.RenderManager;
import com.dorvanor.sdk.render.RenderTask;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.update.AppUpdater;
import com.dorvanor.sdk.update.DownloadListener;
import com.dorvanor.sdk.util.AdActions;
import com.dorvanor.sdk.utils.DebugLog;
import com.wgs.sdk.activity.WebActivity;

import java.io.File;

/**
 * 用于处理文字链样式广告的展示和交互。
 */
public class TextChainChannel implements AdChannel {
  private final Context context;
  private final AdInfo adConfig;
  private final PushRequest adParams;
  private final TextChainStyle style;
  private AdChannel.Listener listener;
  private TextChainLayout layout;
  private DownloadListener downloadListener;
  private AppUpdater apkDownloader;
  /**
   * Guards reportShow so show tracking is sent only once per instance, even when the monitor
   * reports several shows.
   */
  private boolean rendered = false;

  public TextChainChannel(Context context, AdInfo adConfig, PushRequest adParams, TextChainStyle style) {
    this.context = context;
    this.adConfig = adConfig;
    this.adParams = adParams;
    this.style = style;
    // The layout is built here, so adParams and adConfig must be non-null at construction, and
    // getView already returns the finished layout before render.
    setupLayout();
  }

  private void setupLayout() {
    layout = new TextChainLayout(context, adParams.getStyleType(), style, null);
    //广告标识
    if (adConfig.getMarkInfo() != null && adConfig.getMarkInfo().getShowType() == 1 && layout.getTvAdMark() != null) {
      layout.getTvAdMark().setVisibility(View.VISIBLE);
      layout.addView(layout.getTvAdMark());
    }
    //设置广告文案
    if (!TextUtils.isEmpty(adConfig.getTitle())) {
      layout.getAdTextView().setText(adConfig.getTitle());
    }
    //设置广告点击事件
    layout.getTextChainLayout().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleClick();
      }
    });
    //关闭按钮点击事件
    if (layout.getAdCloseView() != null) {
      // 设置关闭（广告叉）按钮点击事件监听器，以处理用户关闭广告的操作。
      layout.getAdCloseView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // Closing only notifies the listener; the close view exists only when the layout was
          // built with close style 1.
          if (listener != null) {
            listener.onClose();
          }
        }
      });
    }
    //计算广告的可见性
    ViewMonitor viewMonitor = new ViewMonitor(context, layout);
    viewMonitor.setId(TextChainLayout.VIEW_MONITOR_ID);
    layout.addView(viewMonitor);
    viewMonitor.setViewMonitorListener(new ViewMonitor.ViewMonitorListener() {
      @Override
      public void onVisibilityChanged(boolean isVisible) {

      }

      @Override
      public void onShow(View view) {
        handleShow();
      }

      @Override
      public void onDetached() {
        releaseDownloader();
      }
    });
  }

  @Override
  public void setListener(Listener listener) {
    this.listener = listener;
  }

  @Override
  public View getView() {
    return layout;
  }

  @Override
  public void setDownloadListener(DownloadListener downloadListener) {
    this.downloadListener = downloadListener;
  }

  @Override
  public int getAdType() {
    return adConfig != null ? adConfig.getInteractionType() : 0;
  }

  @Override
  public String getSdkTag() {
    return "bxm_channel";
  }

  @Override
  public void destroy() {

  }

  @Override
  public void resume() {
  }

  /**
   * 处理广告点击事件
   */
  private void handleClick() {
    //广告点击事件
    if (listener != null) {
      listener.onAdClicked();
    }
    // Type 2 starts a download, 9 shows a dialog, 6 opens the landing page and 11 opens a mini
    // program; any other type only notifies and reports.
    int adType = getAdType();
    if (adType == 2) {
      startDownload();
    } else if (adType == 9) {
      showDialog();
    } else if (adType == 6) {
      openWebPage();
    } else if (adType == 11) {
      // The callback starts the download for any result code it receives.
      AdActions.openMiniProgram(context, adConfig, new AdActions.AdActionCallback() {
        @Override
        public void onResult(int code) {
          //启动广告下载
          startDownload();
        }
      });
    }
    //上报屏幕点击事件
    reportScreenClick();
  }

  /**
   * 启动广告下载
   */
  private void startDownload() {
    // One downloader per instance is created on first use and reused; it forwards each event to
    // whatever downloadListener is set when that event arrives, so the listener may be set or
    // changed after a download has started.
    if (apkDownloader == null) {
      apkDownloader = new AppUpdater();
      apkDownloader.setListener(new DownloadListener() {
        @Override
        public void onDownloadError(String message) {
          if (downloadListener != null) {
            downloadListener.onDownloadError(message);
          }
        }

        @Override
        public void onDownloadFinish(File file) {
          if (downloadListener != null) {
            downloadListener.onDownloadFinish(file);
          }
        }

        @Override
        public void onDownloadStart() {
          if (downloadListener != null) {
            downloadListener.onDownloadStart();
          }
        }

        @Override
        public void onProgress(long current, long all) {
          if (downloadListener != null) {
            downloadListener.onProgress(current, all);
          }
        }
      });
    }
    apkDownloader.downloadAd(context.getApplicationContext(), adConfig);
  }

  /**
   * 处理广告展示事件
   */
  private void handleShow() {
    // Runs for each onShow from the monitor, so the listener may get onAdShow more than once while
    // show tracking is sent only once.
    if (listener != null) {
      listener.onAdShow();
    }
    // 上报
    reportShow();
  }

  /**
   * 释放下载资源
   */
  private void releaseDownloader() {
    // Clears the downloader's callbacks and calls unregisterReceiver2 before dropping it, so a
    // click after the view reattaches creates a fresh downloader.
    if (apkDownloader != null) {
      apkDownloader.clearListener();
      apkDownloader.unregisterReceiver2(context);
      apkDownloader = null;
    }
  }

  private void openWebPage() {
    if (!adConfig.hasLandingPage()) {
      return;
    }
    WebActivity.start(context, adConfig);
  }

  /**
   * 上报屏幕点击事件
   */
  private void reportScreenClick() {
    // Uses the handle that ViewTracker returned for the layout; this runs for every click, after
    // the type-specific action.
    AdTracker.getInstance().trackClick(context, adConfig.getClickTrackUrls(), layout.getScreenClickPoint());
  }

  /**
   * 上报广告展示
   */
  private void reportShow() {
    if (rendered) {
      return;
    }
    rendered = true;
    AdTracker.getInstance().trackShow(context, adConfig.getShowTrackUrls());
  }

  /**
   * 显示广告对话框
   */
  private void showDialog() {
    if (!adConfig.canShowDialog()) {
      return;
    }
    AdActions.showDialog(context, adConfig);
  }

  @Override
  public void render() {
    // The callback is set on the shared RenderManager, and the image is loaded into the layout's
    // image view; on success the layout goes to the listener through onViewClick, and then the
    // exposure report is sent.
    RenderManager.getInstance().setCallback(new RenderTask.RenderCallback() {
      @Override
      public void onFailed() {
        if (listener != null) {
          listener.onRenderFail();
        }
      }

      @Override
      public void onSuccess() {
        // With no listener set, a successful render hands over no view and sends no exposure
        // report.
        if (listener != null) {
          try {
            listener.onViewClick(layout);
            ExposureReporter.getInstance().report(context, adConfig);
          } catch (Exception e) {
            DebugLog.printException(e);
            listener.onRenderFail();
          }
        }
      }
    }).load(context, adConfig.getImageUrl(), layout.getAdImageView());
  }
}
