// Stand-in for the android-3D-model-engine renderer (a host library that can't be had here): URL support for "android://<package>/assets/<path>" (the app's assets) and "content://" (a content provider).
package org.andresoviedo.util.android;

import android.content.Context;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class AndroidURLStreamHandlerFactory implements URLStreamHandlerFactory {

    /** Null for every other protocol, so the JDK's own handlers serve them. */
    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if ("android".equals(protocol) || "content".equals(protocol)) {
            return new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new URLConnection(url) {
                        @Override
                        public void connect() {
                        }

                        @Override
                        public InputStream getInputStream() throws IOException {
                            return open(getURL());
                        }
                    };
                }
            };
        }
        return null;
    }

    static InputStream open(URL url) throws IOException {
        Context context = ContentUtils.getContext();
        if (context == null) {
            throw new IOException("no context to open " + url);
        }
        if ("content".equals(url.getProtocol())) {
            InputStream in = context.getContentResolver().openInputStream(Uri.parse(url.toString()));
            if (in == null) {
                throw new FileNotFoundException(url.toString());
            }
            return in;
        }
        String path = url.getPath();
        if (path.startsWith("/assets/")) {
            return context.getAssets().open(path.substring("/assets/".length()));
        }
        throw new FileNotFoundException(url.toString());
    }
}
