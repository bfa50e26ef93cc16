package com.client.mycommunity.activity.core.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.List;

/**
 * Counterpart of WebChromeClientCompat: below API 17 WebViewCompat stores the JS bridge scripts in
 * javascriptInterfaceStrs, and they are loaded into every finished page.
 */
public class WebViewClientCompat extends WebViewClient {

    protected List<String> javascriptInterfaceStrs;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (javascriptInterfaceStrs != null) {
            for (int i = 0; i < javascriptInterfaceStrs.size(); i++) {
                view.loadUrl(javascriptInterfaceStrs.get(i));
            }
        }
    }
}
