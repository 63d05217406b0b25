package com.dorvanor.sdk.interfaces;

/**
 * What every ad listener hears: the ad could not be loaded from any source.
 */
public interface BDAdvanceBaseListener {
    void onAdFailed();
}
