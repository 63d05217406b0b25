/*
 * Sends the encoded request for one position to the SDK's ad URL. It turns the parsed answer into
 * an AdRenderer for the first ad, built with the request's position id. Network errors reach the
 * listener with their own code and message.
 */
package com.dorvanor.sdk.loader;

import android.content.Context;

import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.net.RequestEncoder;
import com.dorvanor.sdk.net.ResponseParser;
import com.dorvanor.sdk.render.AdRenderer;

import java.util.List;

/**
 * Requests one image-text ad from the SDK's server and hands back a renderer for it. An answer
 * without an ad is error -1000.
 */
public class AdLoader {
    public static final int NO_AD = -1000;
    private final Context context;

    public interface LoadListener {
        void onAdLoaded(AdRenderer renderer);

        void onError(int code, String message);
    }

    public AdLoader(Context context) {
        this.context = context;
    }

    public void loadAd(final PushRequest request, final LoadListener listener) {
        // Both callbacks forward straight to the listener, with no thread switch here.
        HttpClient.post(Urls.adUrl(), RequestEncoder.encode(context, request), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                List<AdInfo> ads = ResponseParser.parse(response);
                // Only a null parse result is turned into NO_AD; for a non-null list, the first ad
                // is rendered.
                if (ads == null) {
                    listener.onError(NO_AD, "no ad");
                } else {
                    listener.onAdLoaded(new AdRenderer(context, ads.get(0), request.getPosId()));
                }
            }

            @Override
            public void onError(int code, String msg) {
                listener.onError(code, msg);
            }
        });
    }
}
