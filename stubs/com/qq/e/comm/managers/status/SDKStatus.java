// Stand-in for the GDT (Tencent) ad SDK (a host SDK that can't be had here): its version.
package com.qq.e.comm.managers.status;

public class SDKStatus {

    public static String getIntegrationSDKVersion() {
        return "4.570.1440";
    }
}
