package app.ads.kuaishou;

import android.view.View;

import com.dorvanor.base.nativerender.IKsNativeAd;

/**
 * Events of a registered Kuaishou native ad, reported with the wrapper the caller registered.
 */
public interface AdInteractionListener {
    void onAdClicked(View view, IKsNativeAd ad);

    void onAdShow(IKsNativeAd ad);

    void onDownloadTipsDialogShow();

    void onDownloadTipsDialogDismiss();
}
