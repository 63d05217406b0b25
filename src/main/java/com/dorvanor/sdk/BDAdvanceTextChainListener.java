/*
 * Ad callbacks added to the base listener: show, click, activity closed.
 */
package com.dorvanor.sdk;

import com.dorvanor.sdk.interfaces.BDAdvanceBaseListener;

public interface BDAdvanceTextChainListener extends BDAdvanceBaseListener {
    void onAdShow();

    void onAdClicked();

    void onActivityClosed();
}
