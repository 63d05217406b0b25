/*
 * Contract for one ad renderer: the owner sets a Listener, calls render and receives the finished
 * view through Listener.onViewClick, as TextChainChannel does; resume and destroy are forwarded
 * from the loader.
 */
package com.dorvanor.sdk.textchain;

import android.view.View;

import com.dorvanor.sdk.update.DownloadListener;

public interface AdChannel {

  interface Listener {
    void onViewClick(View view);

    void onActivityClosed();

    void onAdClicked();

    void onAdError(int errCode, String errMsg);

    void onAdShow();

    void onRenderFail();

    void onClose();
  }

  void setListener(Listener listener);

  View getView();

  void setDownloadListener(DownloadListener downloadListener);

  int getAdType();

  void destroy();

  String getSdkTag();

  void render();

  void resume();
}
