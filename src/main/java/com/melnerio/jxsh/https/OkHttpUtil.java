/*
 * Builds OkHttp requests for GET, POST (form or JSON), PUT, DELETE, multipart upload and file
 * download, and runs them through send on one shared client. send copies the headers, enqueues the
 * call and hands the response to the callback's onParseResponse, which turns it into the
 * callback's type and reports through CallBackUtil's deliver methods on the thread the caller
 * picked. Connection failures and IOExceptions thrown while parsing both end in onFailure, and the
 * response is closed after parsing returns or throws. Upload progress is counted by wrapping the
 * multipart body in ProgressRequestBody.
 */
package com.melnerio.jxsh.https;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * The app's HTTP calls. Every method is asynchronous; the first argument says whether the callback
 * runs on the main thread (true) or on OkHttp's worker thread (false). Parameters of GET and DELETE
 * go into the query string, those of POST and PUT into a form body; null values are left out.
 */
public class OkHttpUtil {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Created on first use by getClient and then reused by every call, so all requests share one
     * OkHttp connection pool and dispatcher.
     */
    private static OkHttpClient client;

    /**
     * synchronized so that two threads asking at the same moment cannot each build a client. The
     * timeouts are 15 s to connect and 30 s for each read or write.
     */
    public static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static void okHttpGet(boolean mainThread, String url, Map paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        // urlWithQuery keeps any query the url already has and appends the parameters, so url?a=1
        // with {b=2} becomes url?a=1&b=2. A url that HttpUrl.get cannot parse throws here, before
        // anything is enqueued.
        Request.Builder builder = new Request.Builder().url(urlWithQuery(url, paramsMap)).get();
        send(mainThread, builder, headerMap, callBack);
    }

    public static void okHttpPost(boolean mainThread, String url, Map paramsMap, CallBackUtil callBack) {
        // Same as the five-argument form with no extra headers.
        okHttpPost(mainThread, url, paramsMap, null, callBack);
    }

    public static void okHttpPost(boolean mainThread, String url, Map paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        Request.Builder builder = new Request.Builder().url(url).post(formBody(paramsMap));
        send(mainThread, builder, headerMap, callBack);
    }

    public static void okHttpPostJson(boolean mainThread, String url, String jsonStr, Map<String, String> headerMap, CallBackUtil callBack) {
        // A null jsonStr is posted as an empty JSON body.
        RequestBody body = RequestBody.create(JSON, jsonStr == null ? "" : jsonStr);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        send(mainThread, builder, headerMap, callBack);
    }

    public static void okHttpPut(boolean mainThread, String url, Map paramsMap, Map<String, String> headerMap, CallBackUtil callBack) {
        Request.Builder builder = new Request.Builder().url(url).put(formBody(paramsMap));
        send(mainThread, builder, headerMap, callBack);
    }

    /**
     * The parameters go into the query string; jsonStr, when not null, is sent as a JSON body.
     */
    public static void okHttpDelete(boolean mainThread, String url, Map paramsMap, String jsonStr, Map<String, String> headerMap, CallBackUtil callBack) {
        Request.Builder builder = new Request.Builder().url(urlWithQuery(url, paramsMap));
        // Without jsonStr, OkHttp's delete() sends an empty body.
        if (jsonStr == null) {
            builder.delete();
        } else {
            builder.delete(RequestBody.create(JSON, jsonStr));
        }
        send(mainThread, builder, headerMap, callBack);
    }

    /**
     * Multipart upload: each file under fileKey with the given content type, plus the parameters
     * as form fields. tag marks the call (null for none); with reportProgress the callback's
     * onProgress follows the upload; a non-empty fileName replaces the files' own names.
     */
    public static void okHttpUploadListFile(boolean mainThread, String url, Map paramsMap, List<File> fileList,
                                            String fileKey, String fileType, Map<String, String> headerMap,
                                            CallBackUtil callBack, Object tag, boolean reportProgress, String fileName) {
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Entries with a null key or value are skipped, as in formBody and urlWithQuery.
        if (paramsMap != null) {
            for (Object key : paramsMap.keySet()) {
                Object value = paramsMap.get(key);
                if (key != null && value != null) {
                    multipart.addFormDataPart(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        if (fileList != null) {
            // Without fileType, every file part is sent as application/octet-stream.
            MediaType type = MediaType.parse(fileType == null ? "application/octet-stream" : fileType);
            for (File file : fileList) {
                if (file == null) {
                    continue;
                }
                // A set fileName gives every file that same name, so two photos both go out under
                // it, each as its own part under the field fileKey.
                String name = fileName == null || fileName.isEmpty() ? file.getName() : fileName;
                multipart.addFormDataPart(fileKey, name, RequestBody.create(type, file));
            }
        }
        RequestBody body = multipart.build();
        // Progress needs a callback to report to; without one, or with reportProgress false, the
        // plain multipart body is posted.
        if (reportProgress && callBack != null) {
            body = new ProgressRequestBody(body, mainThread, callBack);
        }
        // A null tag leaves the request without a tag.
        Request.Builder builder = new Request.Builder().url(url).post(body).tag(tag);
        send(mainThread, builder, headerMap, callBack);
    }

    public static void okHttpDownloadFile(boolean mainThread, String url, CallBackUtil.CallBackFile callBack) {
        // No headers are added; the CallBackFile writes the body to its file inside
        // onParseResponse.
        send(mainThread, new Request.Builder().url(url).get(), null, callBack);
    }

    /**
     * header() replaces any earlier value of the same name, so each header key is sent once.
     */
    private static void send(final boolean mainThread, Request.Builder builder, Map<String, String> headerMap, final CallBackUtil callBack) {
        if (headerMap != null) {
            for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        // enqueue returns at once; both callbacks below run on OkHttp's dispatcher thread.
        getClient().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callBack != null) {
                    callBack.deliverFailure(mainThread, call, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Parsing, and for downloads the file writing, happens on this worker thread; only
                // the delivery may move to the main thread.
                try {
                    if (callBack != null) {
                        callBack.onParseResponse(call, response, mainThread);
                    }
                } catch (IOException e) {
                    callBack.deliverFailure(mainThread, call, e);
                } finally {
                    // Closing here releases the connection whether parsing succeeded or threw; the
                    // callback receives the parsed result, never the open body.
                    response.close();
                }
            }
        });
    }

    private static HttpUrl urlWithQuery(String url, Map paramsMap) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        if (paramsMap != null) {
            for (Object key : paramsMap.keySet()) {
                Object value = paramsMap.get(key);
                if (key != null && value != null) {
                    urlBuilder.addQueryParameter(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        return urlBuilder.build();
    }

    /**
     * Values become text through String.valueOf, so the number 5 is sent as "5"; FormBody
     * URL-encodes names and values.
     */
    private static RequestBody formBody(Map paramsMap) {
        FormBody.Builder form = new FormBody.Builder();
        if (paramsMap != null) {
            for (Object key : paramsMap.keySet()) {
                Object value = paramsMap.get(key);
                if (key != null && value != null) {
                    form.add(String.valueOf(key), String.valueOf(value));
                }
            }
        }
        return form.build();
    }

    /**
     * Passes the upload's progress to the callback as it is written.
     */
    private static class ProgressRequestBody extends RequestBody {
        private final RequestBody delegate;
        private final boolean mainThread;
        private final CallBackUtil callBack;

        ProgressRequestBody(RequestBody delegate, boolean mainThread, CallBackUtil callBack) {
            this.delegate = delegate;
            this.mainThread = mainThread;
            this.callBack = callBack;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return delegate.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // An unknown length (-1) turns progress off: percent stays -1 and onProgress is never
            // called.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                int lastPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    // Progress is reported once per whole percent: for a 1000-byte body, writes of
                    // 3, 4 and 10 bytes report at 3 bytes (0%), skip at 7 bytes (still 0%) and
                    // report at 17 bytes (1%, delivered as 1.7).
                    int percent = total > 0 ? (int) (written * 100 / total) : -1;
                    if (percent >= 0 && percent != lastPercent) {
                        lastPercent = percent;
                        callBack.deliverProgress(mainThread, written * 100f / total, total);
                    }
                }
            });
            // The delegate writes through the counting sink, which is flushed but not closed, so
            // its buffered bytes reach the real sink before writeTo returns while that sink stays
            // open.
            delegate.writeTo(counting);
            counting.flush();
        }
    }
}
