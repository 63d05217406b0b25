package com.dorvanor.sdk;

/**
 * The user closed the ad with its close button.
 */
public interface BDAdvanceCloseViewListener {
    void onClosed();
}
