package com.melnerio.jxsh.application;

import standin.backend.Backend;

/**
 * The host's part before the app starts: Robolectric creates this ("Test" + the manifest's Application, same
 * package) in place of MApplication. The SDKs it starts reach the backend stand-in from their start; the app's
 * own addresses follow at once (HttpRequests reads the application's preferences as it loads).
 */
public class TestMApplication extends MApplication {
    @Override
    public void onCreate() {
        Backend backend = Backend.start().pointSdks();
        super.onCreate();
        backend.pointApp();
    }
}
