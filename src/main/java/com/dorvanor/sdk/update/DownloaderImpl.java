/*
 * Fetches a file with the shared HttpClient's OkHttp client and relays each event to a
 * DownloaderListener through a main-looper Handler. Folder and URL problems end the run with
 * onFail before onStart. Otherwise onStart is posted and the request runs asynchronously, ending
 * in onFail or in the finish callbacks.
 */
package com.dorvanor.sdk.update;

import android.os.Handler;
import android.os.Looper;

import com.dorvanor.sdk.net.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloader over OkHttp. The body is written to a ".tmp" file beside the target and renamed when
 * complete, so a partial download is never taken for an APK. Progress is posted at most once per
 * percent.
 */
public class DownloaderImpl implements Downloader {
    /**
     * Created on the main looper, so every post below lands on the UI thread whichever thread
     * calls download or OkHttp calls back on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void download(String url, String dir, String name, final DownloaderListener listener) {
        final File folder = new File(dir);
        // mkdirs runs only when the folder is missing; a false result then means it could not be
        // created.
        if (!folder.exists() && !folder.mkdirs()) {
            fail(listener, "cannot create " + dir);
            return;
        }
        final File target = new File(folder, name);
        final File temp = new File(folder, name + ".tmp");
        Request request;
        try {
            // Request.Builder.url throws on a malformed or non-HTTP URL; catching it here lets the
            // failure reach the listener instead of the caller.
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            fail(listener, "bad url " + url);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        HttpClient.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(listener, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        fail(listener, "HTTP " + response.code());
                        return;
                    }
                    // contentLength is -1 when the server sends no length, which switches progress
                    // to a post on every read.
                    final long total = body.contentLength();
                    long current = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            current += read;
                            // With a known size, progress posts only when the whole percent
                            // changes: 10,000 bytes read in two full 8,192-byte reads gives 81
                            // then 100, two posts.
                            int percent = total > 0 ? (int) (current * 100 / total) : -1;
                            if (total <= 0 || percent != lastPercent) {
                                lastPercent = percent;
                                // current keeps changing in the loop, so its value is copied into
                                // a final local for the posted Runnable.
                                final long now = current;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(total, now);
                                    }
                                });
                            }
                        }
                    }
                    // An existing target is deleted first, since File.renameTo's behaviour with an
                    // existing destination is platform dependent.
                    if (target.exists()) {
                        target.delete();
                    }
                    if (!temp.renameTo(target)) {
                        fail(listener, "cannot write " + target);
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!listener.onPreFinish(target)) {
                                listener.onFinish(target);
                            }
                        }
                    });
                } catch (IOException e) {
                    // An I/O error mid-stream removes the partial temp file so nothing is left
                    // beside the target.
                    temp.delete();
                    fail(listener, String.valueOf(e.getMessage()));
                } finally {
                    // Closing the response releases the connection on every path, including the
                    // early HTTP failure return.
                    response.close();
                }
            }
        });
    }

    private void fail(final DownloaderListener listener, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }
}
