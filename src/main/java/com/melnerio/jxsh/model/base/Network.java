package com.melnerio.jxsh.model.base;

import android.os.Handler;
import android.os.Looper;

import com.melnerio.jxsh.util.SPUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit access to the store server (mystery boxes, artworks, messages, the user's items).
 * Every request carries the logged-in user's sessionId header; callbacks run on the main thread. BASEURL is read when a model asks
 * for its service, so assigning it (it must end in "/") redirects the models built afterwards.
 */
public class Network {

    public static String BASEURL = "https://api.example/blindBoxMate/";

    private static Network instance;

    private final OkHttpClient client;
    private final Map<String, Retrofit> retrofits = new HashMap<>();

    private Network() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("sessionId", SPUtils.instance().getStringKey("sessionId", ""))
                            .build();
                    return chain.proceed(request);
                })
                .build();
    }

    public static synchronized Network getInstance() {
        if (instance == null) {
            instance = new Network();
        }
        return instance;
    }

    public synchronized <T> T getService(Class<T> service, String baseUrl) {
        Retrofit retrofit = retrofits.get(baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofits.put(baseUrl, retrofit);
        }
        return retrofit.create(service);
    }

    /**
     * Cancels every request still queued or running.
     */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
