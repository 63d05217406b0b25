/*
 * Sends the SDK's JSON POSTs and plain GETs through one shared OkHttpClient. post() and get()
 * build the request and execute() enqueues it; each outcome ends either in onSuccess with the body
 * or in deliverError. A request that cannot be built, such as one with a URL OkHttp rejects, fails
 * the same way as a network error, with -1 and the exception message, so callers handle a single
 * error path. A null callback is accepted everywhere and simply drops the result.
 */
package com.dorvanor.sdk.net;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The SDK's HTTP calls. Requests run on OkHttp's threads; callbacks are delivered on the main
 * thread. A non-2xx answer is an error with the HTTP status, a failed connection one with -1.
 */
public class HttpClient {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Main-looper handler through which every callback, success or error, is posted.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created lazily by client() and then reused by every request.
     */
    private static OkHttpClient client;

    public interface ResponseCallback {
        void onSuccess(String response);

        void onError(int code, String msg);
    }

    /**
     * Synchronized so that concurrent first calls create only one client; it uses a 10 s connect
     * timeout and a 15 s read timeout.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void post(String url, String json, ResponseCallback callback) {
        Request request;
        try {
            // A null body is sent as the empty JSON object {}, and a URL that Request.Builder
            // rejects throws here and is caught below.
            request = new Request.Builder().url(url)
                    .post(RequestBody.create(JSON, json == null ? "{}" : json)).build();
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // passing null to onError.
            deliverError(callback, -1, String.valueOf(e.getMessage()));
            return;
        }
        execute(request, callback);
    }

    /**
     * A GET whose answer may be ignored (tracking URLs): callback may be null.
     */
    public static void get(String url, ResponseCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (Exception e) {
            deliverError(callback, -1, String.valueOf(e.getMessage()));
            return;
        }
        execute(request, callback);
    }

    private static void execute(Request request, final ResponseCallback callback) {
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancellations all arrive here and are reported
                // with code -1.
                deliverError(callback, -1, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    final int code = response.code();
                    // The body is read here on OkHttp's thread, before the hop to the main thread,
                    // while the response is still open; a missing body becomes an empty string.
                    final String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        // A non-2xx status goes out with the response body as the message; for
                        // example, a 404 carries the server's error text.
                        deliverError(callback, code, body);
                        return;
                    }
                    // With a null callback the body has still been read, but nothing is posted.
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(body);
                            }
                        });
                    }
                } catch (IOException e) {
                    // A failure while reading the body is reported like a connection failure, with
                    // -1.
                    deliverError(callback, -1, String.valueOf(e.getMessage()));
                } finally {
                    // The response is closed on every path, including the early return for an
                    // error status, so the connection is released.
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final ResponseCallback callback, final int code, final String msg) {
        // Errors are dropped when there is no callback, which get() allows for tracking calls.
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(code, msg);
            }
        });
    }
}
