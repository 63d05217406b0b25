/*
 * Contract for one ad presentation: render loads the content and reports the outcome through
 * AdListener, after which show and dismiss control visibility.
 */
package com.dorvanor.sdk.ad;

import com.dorvanor.sdk.update.DownloadListener;

public interface AdDisplay {
    interface AdListener {
        void onAdShow();

        void onAdClicked();

        void onAdDismiss();

        void onRenderSuccess();

        void onRenderFail();
    }

    void setAdListener(AdListener listener);

    void show();

    void dismiss();

    void setDownloadListener(DownloadListener listener);

    int getAdType();

    void render();
}
