/*
 * Drives the web screen under Robolectric. Each test starts WebActivity on a page address through
 * open and reaches its WebView through the web fragment. It then checks what the shadow WebView
 * last loaded, or how the activity reacts to back keys, load errors and links no installed app can
 * open. tearDown calls Screen.endAll after every test, so screens built in one test do not carry
 * over into the next.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.client.mycommunity.activity.Screen;
import com.client.mycommunity.activity.core.GlobalConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /** Starts the web screen on the page, as the app's screens start it. */
    private static WebActivity open(String page) {
        // The address travels as the WebActivity.EXTRA_URL extra; the first test checks that the
        // WebView then loads exactly this string, unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.EXTRA_URL, page);
        return Screen.build(WebActivity.class, intent).setup().get();
    }

    /**
     * Sends a complete back press, a down event followed by an up event, through dispatchKeyEvent,
     * so the activity receives it through its key handling and not through a direct onBackPressed
     * call.
     */
    private static void back(WebActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @After
    public void tearDown() {
        Screen.endAll();
    }

    @Test
    public void loadsTheGivenPageAndBackGoesBackInItsHistoryThenCloses() {
        String page = GlobalConfig.PRESS_URL + "?id=4";
        WebActivity web = open(page);
        WebView webView = web.getWebFragment().getWebView();
        // On start the screen has loaded the given page as is, with no address of its own before
        // it.
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // The shadow WebView keeps no history of its loads: the page, then a link the reader follows.
        shadowOf(webView).pushEntryToHistory(page);
        // Two entries give the history one step to go back: from the followed link at id=5 to the
        // page at id=4.
        shadowOf(webView).pushEntryToHistory(GlobalConfig.PRESS_URL + "?id=5");
        // The first back press has history to go back into, so the WebView returns to the page and
        // the activity stays open.
        back(web);
        assertEquals(page, webView.getUrl());
        assertFalse(web.isFinishing());
        // The history is now at its first entry, so the second back press has nowhere to go and
        // finishes the activity.
        back(web);
        assertTrue(web.isFinishing());
    }

    /** A request of the page for a main page or for one of its parts. */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        // Only the address and the main-frame flag vary; the rest is fixed to a plain GET with no
        // redirect, no user gesture and no headers.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    @Test
    public void aFailedImageKeepsThePageAFailedPageIsToldOnceAndComesBackOnRefresh() {
        String page = GlobalConfig.PRESS_URL + "?id=4";
        WebActivity web = open(page);
        WebView webView = web.getWebFragment().getWebView();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // ERROR_HOST_LOOKUP with the resolver's message stands for a device that cannot reach the
        // network.
        WebResourceError offline = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "net::ERR_NAME_NOT_RESOLVED"; }
        };
        // A failure of a sub-resource (main frame false) must leave the page loaded and show no
        // toast.
        client.onReceivedError(webView, request(page + "&logo.png", false), offline);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertEquals(0, ShadowToast.shownToastCount());

        // The same failure for the main frame swaps the page for about:blank and shows exactly one
        // toast.
        client.onReceivedError(webView, request(page, true), offline);
        assertEquals("about:blank", shadowOf(webView).getLastLoadedUrl());
        assertEquals(1, ShadowToast.shownToastCount());
        // Refreshing goes back to the original address, not to the about:blank that replaced it.
        web.getWebFragment().onRefresh();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void aLinkThatNoAppOpensLeavesThePage() {
        String page = GlobalConfig.PRESS_URL + "?id=4";
        WebActivity web = open(page);
        WebView webView = web.getWebFragment().getWebView();
        // With checkActivities(true), starting an activity that no installed component resolves
        // throws ActivityNotFoundException, as on a device without an app for the scheme.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The client answers true for the weixin: link, so the WebView does not load it; the
        // activity is also still open afterwards.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/chat"));
        assertFalse(web.isFinishing());
    }
}
