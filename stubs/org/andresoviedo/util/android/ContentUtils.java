// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): the application context the "android://" URL handler reads assets with.
package org.andresoviedo.util.android;

import android.content.Context;

public class ContentUtils {

    private static Context context;

    public static void setContext(Context context) {
        ContentUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
