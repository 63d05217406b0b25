// Stand-in for the AgentWeb library (com.just.agentweb, not served by any registry): its WebViewClient base, over
// android.webkit.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
