/*
 * Application interceptor that adds the token and SDK version headers to each request and logs its
 * URL, its method and, for text-like bodies, the body itself. intercept rebuilds the request from
 * a builder and passes it on with chain.proceed. bodyToString is used only for logging.
 */
package com.talbenia.kankanzhuan.net.intercepter;

import android.util.Log;

import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestIntercepter implements Interceptor {
    /**
     * Checks only the subtype, so application/json and text/html count as text while
     * multipart/form-data does not; a null type counts as not text.
     */
    private boolean isText(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }

        if("text".equals(mediaType.subtype())||"json".equals(mediaType.subtype())||"xml".equals(mediaType.subtype())||
                "html".equals(mediaType.subtype())||"webviewhtml".equals(mediaType.subtype())
                ||"x-www-form-urlencoded".equals(mediaType.subtype()))
            return true;
        return false;
    }
    /**
     * Writes the body into an in-memory okio Buffer and decodes it as UTF-8. It returns an empty
     * string when there is no body and a fixed message if writing fails.
     */
    public static String bodyToString(final Request request) {
        try {
            final Request copy = request.newBuilder().build();
            if(copy == null) return "";
            final Buffer buffer = new Buffer();
            if(copy.body() == null) return "";
            copy.body().writeTo(buffer);

            return buffer.readUtf8();
        } catch (final IOException e) {
            return "something error when show requestBody.";
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // addHeader appends rather than replaces, so these values are added on top of any headers
        // the caller already set.
        builder.addHeader(KanNewsSDK.app.getString(R.string.str_token),KanNewsSDK.getInstance().getToken());
        builder.addHeader(KanNewsSDK.app.getString(R.string.str_sdk_version),"5.3.74");

        String url = request.url().toString();
        if("POST".equals(request.method())){
            Log.d("KanNewsSDK-http-url", url+"\t\t"+request.method());
        }else
        {
            Log.d("KanNewsSDK-http-url", url);
        }
        RequestBody mRequestBody = request.body();
        // Every early return still proceeds with the rebuilt request, so the headers are added
        // even when nothing is logged.
        if(mRequestBody == null) return chain.proceed(builder.build());//没有post数据
        MediaType mMediaType = mRequestBody.contentType();
        if(mMediaType==null) return chain.proceed(builder.build());//没有内容类型

        if(isText(mMediaType)){
            Log.d("KanNewsSDK-http-param", bodyToString(request));

        }

        return chain.proceed(builder.build());
    }
}
