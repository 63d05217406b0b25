/*
 * Ad callbacks added to the base listener: render success, show, click and activity closed.
 */
package com.dorvanor.sdk;

import com.dorvanor.sdk.interfaces.BDAdvanceBaseListener;

public interface BDAdvancePicTextListener extends BDAdvanceBaseListener {
    void onRenderSuccess();

    void onAdShow();

    void onAdClicked();

    void onActivityClosed();
}
