package com.dorvanor.sdk.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvanor.sdk.js.JsBridge;

/**
 * WebView of an HTML ad: JavaScript on, the JsBridge installed, and scripts run with their
 * results passed back to the bridge callback.
 */
public class JsWebView extends WebView {
    private final String url;
    private final JsBridge bridge = new JsBridge();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public JsWebView(Context context, String url) {
        super(context);
        this.url = url;
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
        addJavascriptInterface(bridge, JsBridge.NAME);
    }

    public void setOnClickResultCallback(JsBridge.JsBridgeCallback callback) {
        bridge.setCallback(callback);
    }

    public void startLoad() {
        loadUrl(url);
    }

    /**
     * Runs a script ("javascript:" prefix optional) in the page.
     */
    public void loadJs(final String script) {
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        evaluateJavascript(code, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                if (bridge.getCallback() != null) {
                    bridge.getCallback().onJsResult(script, value);
                }
            }
        });
    }
}
