/*
 * Drives WebViewActivity through the same JumpActivityUtils call that app screens use, then checks
 * it through Robolectric shadows. The checks cover the URL the WebView loaded, how its
 * WebViewClient routes links, how back presses walk the page history, and whether the title bar
 * follows the caller's flag or the page's own title. Each test builds a plain caller activity and
 * lets Screens.follow start whatever that caller launched. Every page URL is built on the base URL
 * of the backend set up before each test.
 */
package com.melnerio.jxsh.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.melnerio.jxsh.R;
import com.melnerio.jxsh.activity.WebViewActivity;
import com.melnerio.jxsh.testing.Screens;
import com.melnerio.jxsh.util.JumpActivityUtils;
import com.melnerio.jxsh.view.TitleBarView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

import standin.backend.Backend;

/** The web page screen: the caller's URL and title, the page's own title when none is given, outside links, back through the pages. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {
    private Backend backend;

    @Before
    public void setUp() {
        // Set before each test; its baseUrl() prefixes every page URL checked below.
        backend = Screens.backend();
    }

    @Test
    public void opensTheCallersPageUnderItsTitleAndStepsBackThroughThePages() {
        WebViewActivity a = open(backend.baseUrl() + "page/agreement", "用户协议", true);
        WebView web = a.findViewById(R.id.web_view);
        assertEquals(backend.baseUrl() + "page/agreement", shadowOf(web).getLastLoadedUrl());
        assertTrue(Screens.texts(a).contains("用户协议"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.title_bar).getVisibility());

        // An http link stays in the page; another scheme goes to the app that handles it.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(backend.baseUrl() + "page/privacy")));
        // True means the client took the link away from the page; the intent checked next shows
        // the URI was handed on with ACTION_VIEW.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("weixin://dl/business")));
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("weixin://dl/business", out.getDataString());

        // The web view keeps the pages it loaded (the shadow needs telling).
        shadowOf(web).pushEntryToHistory(backend.baseUrl() + "page/agreement");
        shadowOf(web).pushEntryToHistory(backend.baseUrl() + "page/privacy");
        a.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutATitleTheBarIsHiddenAndThePagesOwnTitleIsUsed() {
        // The group-buy page opens the filing page this way.
        WebViewActivity a = open(backend.baseUrl() + "page/filing?userId=10001", "", false);
        assertEquals(View.GONE, a.findViewById(R.id.title_bar).getVisibility());
        WebView web = a.findViewById(R.id.web_view);
        ShadowWebView shadow = shadowOf(web);
        // Calls the chrome client's onReceivedTitle directly, as a loaded page would, and the
        // hidden bar must take that text as its title.
        shadow.getWebChromeClient().onReceivedTitle(web, "授权成功");
        assertEquals("授权成功", ((TitleBarView) a.findViewById(R.id.title_bar)).getTitleContent());
    }

    /**
     * Starts WebViewActivity as app code does: from a set-up plain Activity through
     * JumpActivityUtils, then follows the intent that caller fired and casts the result.
     */
    private static WebViewActivity open(String url, String title, boolean showTitleBar) {
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        JumpActivityUtils.openWebViewActivity(caller, url, title, showTitleBar);
        return (WebViewActivity) Screens.follow(caller);
    }

    /**
     * A main-frame GET with a gesture and no headers; only the URL changes between calls, and
     * every other answer is fixed.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse(url);
            }

            @Override
            public boolean isForMainFrame() {
                return true;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return true;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }
}
