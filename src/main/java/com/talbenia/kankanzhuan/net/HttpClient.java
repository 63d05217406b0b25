/*
 * Sends JSON POST requests to the SDK's server and turns each reply into a success or failure
 * callback. One shared instance owns a single OkHttpClient whose interceptor chain adds headers
 * and logs the request, then logs the response. sendHttp builds the URL from baseUrl() and posts
 * the body. On OkHttp's background thread it maps transport errors, bad HTTP status, empty or
 * unparseable bodies and non-success codes to failed(), and passes only a server code of 1 through
 * to success(). The getJsonDefault overloads build the common body fields that callers send.
 * KanNewsSDK.app must already be set, since every URL, header name and body key is read from its
 * string resources.
 */
package com.talbenia.kankanzhuan.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talbenia.kankanzhuan.R;
import com.talbenia.kankanzhuan.manager.sdk.KanNewsSDK;
import com.talbenia.kankanzhuan.net.enumerate.KKZStatus.HttpResponseStatus;
import com.talbenia.kankanzhuan.net.intercepter.RequestIntercepter;
import com.talbenia.kankanzhuan.net.intercepter.ResponseIntercepter;
import com.talbenia.kankanzhuan.net.interfaces.NetCallback;
import com.talbenia.kankanzhuan.tools.logging.NewsLogUtils;
import com.talbenia.kankanzhuan.tools.logging.NewsUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络框架类
 *
 */
public class HttpClient {
    public static final String  APP_TEST_STATE = "YOUR_TEST_APP_KEY";

    public static final String  APP_PKG = "com.dp.kankanzhuan";

    public static final boolean  APP_DEBUG = false;

    public static final boolean HTTP_DEBUG = false;

    public static HttpClient mClient;
    /**
     * Interceptors run in the order they are added, so RequestIntercepter adds headers and logs
     * before ResponseIntercepter sees the reply. The 6000 ms call timeout bounds the whole call,
     * so a reply slower than that ends in onFailure even though single reads may take up to 20000
     * ms.
     */
    public OkHttpClient client = new okhttp3.OkHttpClient.Builder()
            .addInterceptor(new RequestIntercepter())
            .addInterceptor(new ResponseIntercepter())
            .callTimeout(6000, TimeUnit.MILLISECONDS)
            .connectTimeout(6000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(20000, TimeUnit.MILLISECONDS)
            .followRedirects(true)
            .followSslRedirects(true)
            .build();
    /**
     * Creates the shared instance on first use; later calls return the same object and so the same
     * OkHttpClient.
     */
    public static HttpClient getInstance(){
        if(mClient==null) mClient = new HttpClient();
        return mClient;

    }
    /**
     * When set to a non-empty string, this replaces the resource base URL for every later request;
     * null or empty falls back to the resource.
     */
    public static String baseUrlOverride;
    public static String baseUrl(){
        if (!TextUtils.isEmpty(baseUrlOverride)) return baseUrlOverride;
        return KanNewsSDK.app.getString(R.string.str_http);
    }
    public OkHttpClient getClient() {
        return client;
    }



    public void sendHttp(String path,JSONObject json,NetCallback callback){
        // The path is joined by plain concatenation, with no separator added.
        String url = baseUrl() + path;
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType,json.toString());
        Request.Builder builder = new Request.Builder();

        // Marks the request no-cache, so any cache must check with the server before answering.
        builder.cacheControl(new CacheControl.Builder().noCache().build());
        Request request = builder
                .post(body)
                .url(url)
                .addHeader(KanNewsSDK.app.getString(R.string.str_token),KanNewsSDK.getInstance().getToken())
                .addHeader(KanNewsSDK.app.getString(R.string.str_sdk_version),"5.3.74")
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                NewsLogUtils.logError("KanNewsSDK-http","请求失败："+e.toString());
                // -99 matches HttpResponseStatus.ERROR and covers timeouts, connection errors and
                // cancellation.
                callback.failed(-99, "请求失败："+e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A non-2xx status or a missing body fails with -101 (NODATA); the body is closed
                // first so the connection is released.
                if(!response.isSuccessful()||response.body()==null){
                    if(response.body()!=null) response.body().close();
                    callback.failed(-101, (response.toString()));
                    NewsLogUtils.logError("KanNewsSDK-http",""+response.toString());
                    return;
                }
                try {
                    // string() reads the whole body and closes it, so it can be read only once;
                    // ResponseIntercepter only peeked at it, which leaves it readable here.
                    String str = response.body().string();
                    NewsLogUtils.log("KanNewsSDK-http",url+"<<<<"+"请求成功返回："+str);
                    if(TextUtils.isEmpty(str)){
                        callback.failed(-101, "接口返回数据为空");
                        return;
                    }

                    // This is only a substring test: a body such as [] fails with -101, while any
                    // text containing both words goes on to parsing.
                    if( str.contains("code") && str.contains("msg") )
                    {
                        HttpResponse res = JSON.parseObject(str,HttpResponse.class);
                        if(res == null){
                            callback.failed(-101, "接口返回数据为空");
                            return;
                        }
                        // Example: {"code":1,"msg":"ok"} reaches success with the raw string,
                        // while {"code":0,"msg":"bad"} calls failed(0, "bad") with the server's
                        // own code.
                        if(res.code != HttpResponseStatus.STATUS_SUCCESS){
                            callback.failed(res.code, res.msg);
                            return;
                        }

                        callback.success(str);

                    } else {
                        callback.failed(-101, "接口返回数据为空");
                    }
                }catch (Exception e){
                    // Parse errors from fastjson land here and are reported as -101 with the
                    // exception message.
                    NewsLogUtils.logError("KanNewsSDK-http","Exception---"+response.toString());
                    callback.failed(-101, e.getLocalizedMessage());
                }


            }
        });
    }


    /**
     * Builds the base body with app key, device id, user id and package name, keyed by string
     * resources; each call returns a new object, so callers may add fields to it.
     */
    public JSONObject getJsonDefault(){
        JSONObject json = new JSONObject();
        json.put(KanNewsSDK.app.getString(R.string.str_appkey), KanNewsSDK.getInstance().getAppKey());
        json.put(KanNewsSDK.app.getString(R.string.str_deviceid), NewsUtils.getDeviceUuid());
        json.put(KanNewsSDK.app.getString(R.string.str_uid), KanNewsSDK.getInstance().getUserId());
        json.put(KanNewsSDK.app.getString(R.string.str_package),NewsUtils.getAppPackageName());
        return json;
    }

    /**
     * Returns the same four fields plus json2, stored under the str_Error_Json key.
     */
    public JSONObject getJsonDefault(String json2){
        JSONObject json = new JSONObject();
        json.put(KanNewsSDK.app.getString(R.string.str_appkey), KanNewsSDK.getInstance().getAppKey());
        json.put(KanNewsSDK.app.getString(R.string.str_deviceid), NewsUtils.getDeviceUuid());
        json.put(KanNewsSDK.app.getString(R.string.str_uid), KanNewsSDK.getInstance().getUserId());
        json.put(KanNewsSDK.app.getString(R.string.str_package),NewsUtils.getAppPackageName());
        json.put(KanNewsSDK.app.getString(R.string.str_Error_Json),json2);
        return json;
    }

    /**
     * Returns the same four fields plus key_type and value, each under its own resource key.
     */
    public JSONObject getJsonDefault(Integer key_type, String value){
        JSONObject json = new JSONObject();
        json.put(KanNewsSDK.app.getString(R.string.str_appkey),  KanNewsSDK.getInstance().getAppKey());
        json.put(KanNewsSDK.app.getString(R.string.str_deviceid), NewsUtils.getDeviceUuid());
        json.put(KanNewsSDK.app.getString(R.string.str_uid),  KanNewsSDK.getInstance().getUserId());
        json.put(KanNewsSDK.app.getString(R.string.str_package),NewsUtils.getAppPackageName());
        json.put(KanNewsSDK.app.getString(R.string.str_act_key_type),key_type);
        json.put(KanNewsSDK.app.getString(R.string.str_act_value),value);
        return json;
    }

}
