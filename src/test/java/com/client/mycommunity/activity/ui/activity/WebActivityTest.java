package com.client.mycommunity.activity.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.client.mycommunity.activity.core.GlobalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static void back(WebActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void loadsTheGivenPageAndBackGoesBackInItsHistoryThenCloses() {
        String page = GlobalConfig.PRESS_URL + "?id=4";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra(WebActivity.EXTRA_URL, page);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = web.getWebFragment().getWebView();
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // The shadow WebView keeps no history of its loads: the page, then a link the reader follows.
        shadowOf(webView).pushEntryToHistory(page);
        shadowOf(webView).pushEntryToHistory(GlobalConfig.PRESS_URL + "?id=5");
        back(web);
        assertEquals(page, webView.getUrl());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }
}
