/*
 * Shows a web page inside a pull-to-refresh container and relays page progress to an optional
 * listener. The WebView built by the base fragment is wrapped in a SwipeRefreshLayout, and the two
 * inner client classes handle navigation, errors and titles. The activity title follows the page
 * title, non-web links go to other apps, and a page that fails to load is replaced by a blank one.
 * The address passed to loadUrl is remembered, so it can be loaded once the view exists and loaded
 * again after an error.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewFragment;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.core.web.WebChromeClientCompat;
import com.client.mycommunity.activity.core.web.WebViewClientCompat;

public class WebFragment extends WebViewFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Exists only from onCreateView on; the client callbacks use it to stop the refresh spinner.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    private WebViewClientImpl webViewClient;
    private WebChromeClientImpl webChromeClient;
    /**
     * Last address given to loadUrl; it is read when the view is created and by pull-to-refresh
     * after an error.
     */
    private String targeUrl;
    private onProgressListener onProgressListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The clients are made once per fragment and attached to each new WebView in
        // onViewCreated.
        webViewClient = new WebViewClientImpl();
        webChromeClient = new WebChromeClientImpl(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        swipeRefreshLayout = new SwipeRefreshLayout(getActivity());
        // The base class's WebView becomes the only child, so pulling down on the page triggers
        // onRefresh.
        swipeRefreshLayout.addView(super.onCreateView(inflater, container, savedInstanceState));
        // The refresh spinner cycles through these four colors.
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.blue_500),
                getResources().getColor(R.color.amber_500),
                getResources().getColor(R.color.green_500),
                getResources().getColor(R.color.orange_500));
        return swipeRefreshLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        swipeRefreshLayout.setOnRefreshListener(this);
        getWebView().setWebViewClient(webViewClient);
        getWebView().setWebChromeClient(webChromeClient);
        // Pages are allowed to run JavaScript.
        getWebView().getSettings().setJavaScriptEnabled(true);
        // Loads an address set by loadUrl before the view existed; with none set, the WebView
        // stays empty.
        if (!TextUtils.isEmpty(targeUrl)) {
            getWebView().loadUrl(targeUrl);
        }
    }

    /**
     * Can be called before the view exists, in which case the address is only stored and
     * onViewCreated loads it; otherwise it loads at once and is also kept for later refreshes.
     */
    public void loadUrl(String url) {
        if (getWebView() != null) {
            getWebView().loadUrl(url);
        }
        targeUrl = url;
    }

    public class WebViewClientImpl extends WebViewClientCompat {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean overideUrlLoading = false;
            // Only http and https pages stay in the WebView. Any other scheme, such as mailto: or
            // tel:, is handed to another app through ACTION_VIEW; when no app takes it, the link
            // does nothing.
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app opens this scheme.
                }
                overideUrlLoading = true;
            }
            return overideUrlLoading;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (onProgressListener != null) {
                onProgressListener.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (onProgressListener != null) {
                onProgressListener.onPageStarted(view, url, favicon);
            }
            // Any new page start ends a pull-to-refresh, so the spinner stops when loading begins
            // rather than when it finishes.
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // Clears the title the chrome client set from the page and swaps the failed page for a
            // blank one so no error page shows; a later refresh then loads targeUrl again.
            getActivity().setTitle(null);
            view.stopLoading();
            view.loadUrl("about:blank");
            swipeRefreshLayout.setRefreshing(false);
            ToastUtil.showShort(view.getContext(), "网络异常");
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The request/error overload handles an error of the page itself the same way as the
            // overload above, which super would call as well; a failed part of the page, such as
            // an image, leaves the page shown.
            if (request.isForMainFrame()) {
                view.stopLoading();
                getActivity().setTitle(null);
                view.loadUrl("about:blank");
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.showShort(view.getContext(), "网络异常");
            }
        }
    }

    public class WebChromeClientImpl extends WebChromeClientCompat {
        public WebChromeClientImpl(Context context) {
            super(context);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The hosting activity's title follows the page's title.
            getActivity().setTitle(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (onProgressListener != null) {
                onProgressListener.onProgressChanged(view, newProgress);
            }
        }
    }


    /**
     * Passing null removes the listener; every relay checks for null before calling it.
     */
    public void setProgressListener(onProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    @Override
    public void onRefresh() {
        // After an error the WebView holds about:blank, so the wanted page is loaded again instead.
        if ("about:blank".equals(getWebView().getUrl())) {
            getWebView().loadUrl(targeUrl);
        } else {
            getWebView().reload();
        }
    }

    /**
     * Receives the progress value (0 to 100) and the start and finish events relayed from the two
     * client classes.
     */
    public interface onProgressListener {
        void onProgressChanged(WebView view, int newProgress);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }

}
