/*
 * Initializes the native ad SDK with the application context and sets a static flag so later calls
 * skip it; initAndLog logs the integrated SDK version on every call, then delegates to init.
 */
package com.dorvanor.sdk.nativead;

import android.content.Context;
import android.util.Log;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;

public class GdtSdkInitializer {
  private static boolean initialized;

  public static void init(Context context, String sdkAppId) {
    if (!initialized) {
      GDTAdSdk.init(context.getApplicationContext(), sdkAppId);
      // The flag is set only after GDTAdSdk.init returns, so an init that throws is attempted
      // again on the next call.
      initialized = true;
    }
  }

  public static void initAndLog(Context context, String sdkAppId) {
    String integrationSDKVersion = SDKStatus.getIntegrationSDKVersion();
    Log.e("GDTAD", "ver=" + integrationSDKVersion);
    init(context, sdkAppId);
  }
}
