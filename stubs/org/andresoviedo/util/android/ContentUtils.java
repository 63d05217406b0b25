// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): the application context the "android://" URL handler reads assets with, and a model opened by its URI.
package org.andresoviedo.util.android;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;

public class ContentUtils {

    private static Context context;

    public static void setContext(Context context) {
        ContentUtils.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Opens a model: "android://" and "content://" URIs as the URL handler reads them, any other by its URL. */
    public static InputStream getInputStream(URI uri) throws IOException {
        return new URL(null, uri.toString(), new AndroidURLStreamHandlerFactory().createURLStreamHandler(uri.getScheme())).openStream();
    }
}
