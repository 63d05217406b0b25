package com.dorvanor.sdk;

import com.dorvanor.sdk.log.AdLogger;
import com.dorvanor.sdk.stat.StatReporter;

/**
 * Base of the ads rendered by the SDK into the app's own container.
 */
public class BDAdvanceBaseAppNative {
    public int clickCount;

    public StatReporter getReportUtils() {
        return StatReporter.getInstance();
    }

    /**
     * Counts a click on the ad.
     */
    public void registerAppNativeOnClickListener() {
        clickCount++;
        AdLogger.log("ad clicked, count " + clickCount);
    }
}
