/*
 * Starts the KsAdSDK library with an app id, notification display and debug mode on, behind a
 * static flag.
 */
package app.ads.kuaishou;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.SdkConfig;

public class KsAdInitializer {

    public static boolean initialized;

    public static void init(Context context, String appId) {
        if (!initialized) {
            KsAdSDK.init(context, new SdkConfig.Builder()
                    .appId(appId)
                    .showNotification(true)
                    .debug(true)
                    .build());
            // The flag is set after init, so later calls, even with a different appId, are
            // skipped.
            initialized = true;
        }
    }

}
