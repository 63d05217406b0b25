package com.dorvanor.sdk;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvanor.sdk.api.Urls;
import com.dorvanor.sdk.manager.BDManager;
import com.dorvanor.sdk.model.AdInfo;
import com.dorvanor.sdk.model.PushRequest;
import com.dorvanor.sdk.net.HttpClient;
import com.dorvanor.sdk.net.RequestEncoder;
import com.dorvanor.sdk.net.ResponseParser;
import com.dorvanor.sdk.push.PushAdManager;
import com.melnerio.jxsh.testing.Screens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import standin.backend.AdRoutes;

/** What the ad SDK's tests share: the SDK started against the stand-in, an ad fetched as the SDK fetches it, lookups. */
final class AdSdkSupport {
    static final String APP_ID = "bd-app-test";

    private AdSdkSupport() {
    }

    /** BDManager.init after Screens.backend() pointed the SDK at the stand-in: waits for the fresh configuration. */
    static void initSdk() {
        PushAdManager.getInstance().pushConfig = null;
        BDManager.getStance().init(RuntimeEnvironment.getApplication(), APP_ID);
        assertTrue(Screens.until(() -> PushAdManager.getInstance().getPushConfig() != null));
    }

    /** One ad of a position, requested and parsed by the SDK's own client, encoder and parser. */
    static AdInfo fetchAd(String posId, String styleType) {
        PushRequest request = new PushRequest.PushRequestBuilder().setPosId(posId).styleType(styleType).build();
        List<AdInfo> got = new ArrayList<>();
        HttpClient.post(Urls.adUrl(), RequestEncoder.encode(RuntimeEnvironment.getApplication(), request),
                new HttpClient.ResponseCallback() {
                    @Override
                    public void onSuccess(String response) {
                        got.addAll(ResponseParser.parse(response));
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                });
        assertTrue(Screens.until(() -> !got.isEmpty()));
        return got.get(0);
    }

    /** Whether the stand-in got the statistic (event, channel, code) for the position. */
    static boolean hasStat(String posId, int event, int channel, int code) {
        for (Map<String, String> s : AdRoutes.get().stats()) {
            if (posId.equals(s.get("posId")) && String.valueOf(event).equals(s.get("event"))
                    && String.valueOf(channel).equals(s.get("channel")) && String.valueOf(code).equals(s.get("code"))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the stand-in got the tracking event (imp, click, download...) of the ad. */
    static boolean tracked(String event, String adId) {
        return AdRoutes.get().trackingHits().stream().anyMatch(h -> event.equals(h.get("event")) && adId.equals(h.get("ad")));
    }

    /** The ad requests of a position (sdk/ad and sdk/push/notify), oldest first. */
    static List<Map<String, String>> requestsFor(String posId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : AdRoutes.get().adRequests()) {
            if (posId.equals(r.get("posId"))) out.add(r);
        }
        return out;
    }

    /** The first shown view under root with this text. */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View mustFind(View root, String text) {
        View v = find(root, text);
        assertNotNull("shows " + text, v);
        return v;
    }
}
