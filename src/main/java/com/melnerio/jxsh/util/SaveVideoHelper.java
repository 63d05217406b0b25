/*
 * Downloads a video with OkHttp on a new worker thread and stores it where gallery apps find it:
 * through MediaStore into Movies on Android 10 and later, otherwise as a file in the public Movies
 * folder or the app's own one, followed by a media scan. Callers chain loadUrl and
 * setOnVideoCallBack, then call execute; the result travels back through mainHandler. The callback
 * gets a content uri string on the MediaStore path and an absolute file path on the file path.
 */
package com.melnerio.jxsh.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 下载视频并保存到相册：loadUrl 设置地址，setOnVideoCallBack 设置完成回调，execute 开始。
 * The download runs off the main thread; the callback runs on the main thread with the saved
 * location. A failed download shows a toast and does not call back.
 */
public class SaveVideoHelper {

    /**
     * One client shared by all helpers, so its connection pool and threads are reused between
     * downloads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private OnVideoCallBack onVideoCallBack;

    public SaveVideoHelper(Context context) {
        // The application context, because the worker thread can outlive the screen that started
        // it.
        this.context = context.getApplicationContext();
    }

    public SaveVideoHelper loadUrl(String url) {
        this.url = url;
        return this;
    }

    public SaveVideoHelper setOnVideoCallBack(OnVideoCallBack onVideoCallBack) {
        this.onVideoCallBack = onVideoCallBack;
        return this;
    }

    public void execute() {
        // Copied before the thread starts, so a later loadUrl call does not change a download
        // already running.
        final String videoUrl = url;
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.show("视频地址为空");
            return;
        }
        new Thread(() -> {
            final String path = download(videoUrl);
            // Toasts and the callback are delivered on the main thread; the callback field is read
            // there, at completion time.
            mainHandler.post(() -> {
                if (path == null) {
                    ToastUtils.show("视频保存失败");
                } else if (onVideoCallBack != null) {
                    onVideoCallBack.onVideoCallBack(path);
                }
            });
        }, "SaveVideoHelper").start();
    }

    /** Downloads url into the gallery; the saved location, or null on failure. */
    private String download(String videoUrl) {
        String fileName = "VID_" + System.currentTimeMillis() + ".mp4";
        // The response is closed by try-with-resources on every return; a non-2xx status or
        // missing body gives null.
        try (Response response = CLIENT.newCall(new Request.Builder().url(videoUrl).build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DISPLAY_NAME, fileName);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (uri != null) {
                    try (OutputStream out = resolver.openOutputStream(uri); InputStream in = body.byteStream()) {
                        // A null stream skips the copy, and execution falls through to the
                        // plain-file path below.
                        if (out != null) {
                            copy(in, out);
                            return uri.toString();
                        }
                    } catch (Exception e) {
                        // Removes the inserted entry so a partial video does not stay in the media
                        // store.
                        resolver.delete(uri, null, null);
                        return null;
                    }
                }
            }
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
            if (!dir.exists() && !dir.mkdirs()) {
                // Public Movies folder first, the app-specific Movies folder when it cannot be
                // created.
                dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            }
            if (dir == null) {
                return null;
            }
            File file = new File(dir, fileName);
            try (OutputStream out = new FileOutputStream(file); InputStream in = body.byteStream()) {
                copy(in, out);
            } catch (Exception e) {
                // Deletes the partial file so a broken video is not left behind.
                file.delete();
                return null;
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        // Copies in 8 KB chunks until read returns -1 at end of stream, then flushes.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    public interface OnVideoCallBack {
        void onVideoCallBack(String path);
    }
}
