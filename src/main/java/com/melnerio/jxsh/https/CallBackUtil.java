package com.melnerio.jxsh.https;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Callback of one OkHttpUtil request. The subclass turns the response into T; the callbacks run
 * on the main thread when the request asked for it, otherwise on OkHttp's worker thread.
 */
public abstract class CallBackUtil<T> {

    /**
     * Transfer progress: progress is the percentage done (0-100), total the size in bytes (-1 when
     * the server does not say).
     */
    public void onProgress(float progress, long total) {
    }

    public abstract void onFailure(Call call, Exception e);

    public abstract void onResponse(T response, HttpBean bean);

    /**
     * Reads the response and reports the result (or the failure) through deliver.
     */
    abstract void onParseResponse(Call call, Response response, boolean mainThread) throws IOException;

    void deliver(boolean mainThread, Runnable runnable) {
        if (mainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(runnable);
        } else {
            runnable.run();
        }
    }

    void deliverFailure(boolean mainThread, final Call call, final Exception e) {
        deliver(mainThread, () -> onFailure(call, e));
    }

    void deliverResponse(boolean mainThread, final T response, final HttpBean bean) {
        deliver(mainThread, () -> onResponse(response, bean));
    }

    void deliverProgress(boolean mainThread, final float progress, final long total) {
        deliver(mainThread, () -> onProgress(progress, total));
    }

    /**
     * The body as text, parsed by ParseUtils. A body that is not the JSON envelope (for example an
     * error page) is reported as a failure.
     */
    public abstract static class CallBackString extends CallBackUtil<String> {
        @Override
        void onParseResponse(Call call, Response response, boolean mainThread) throws IOException {
            ResponseBody body = response.body();
            String text = body == null ? "" : body.string();
            HttpBean bean = ParseUtils.parseCode(text, true);
            if (bean == null) {
                deliverFailure(mainThread, call, new IOException("HTTP " + response.code() + ": " + response.message()));
            } else {
                deliverResponse(mainThread, text, bean);
            }
        }
    }

    /**
     * Saves the body into destFileDir/destFileName. The HttpBean handed to onResponse carries the
     * HTTP status and the saved file's path.
     */
    public abstract static class CallBackFile extends CallBackUtil<File> {
        private final File destFileDir;
        private final String destFileName;

        public CallBackFile(File destFileDir, String destFileName) {
            this.destFileDir = destFileDir;
            this.destFileName = destFileName;
        }

        public CallBackFile(String destFileDir, String destFileName) {
            this(new File(destFileDir), destFileName);
        }

        @Override
        void onParseResponse(Call call, Response response, boolean mainThread) throws IOException {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                deliverFailure(mainThread, call, new IOException("HTTP " + response.code() + ": " + response.message()));
                return;
            }
            if (!destFileDir.exists()) {
                destFileDir.mkdirs();
            }
            File file = new File(destFileDir, destFileName);
            long total = body.contentLength();
            long sum = 0;
            int lastPercent = -1;
            byte[] buf = new byte[8192];
            try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                int len;
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    sum += len;
                    if (total > 0) {
                        int percent = (int) (sum * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            deliverProgress(mainThread, sum * 100f / total, total);
                        }
                    }
                }
                os.flush();
            }
            HttpBean bean = new HttpBean();
            bean.setCode(response.code());
            bean.setMsg(response.message());
            bean.setData(file.getAbsolutePath());
            deliverResponse(mainThread, file, bean);
        }
    }
}
