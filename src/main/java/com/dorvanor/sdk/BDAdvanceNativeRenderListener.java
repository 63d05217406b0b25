package com.dorvanor.sdk;

import android.view.View;

import com.dorvanor.sdk.interfaces.BDAdvanceBaseListener;

import java.util.List;

/**
 * Result of a native-render ad load: the items, which the app lays out itself and registers with
 * registerViewForInteraction.
 */
public interface BDAdvanceNativeRenderListener extends BDAdvanceBaseListener {
    void onLoadAd(List<BDAdvanceNativeRenderItem> list);

    interface AdInteractionListener {
        void onAdShow();

        void onAdClicked(View clickView);
    }
}
