package com.client.mycommunity.activity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import com.client.mycommunity.activity.ui.fragment.WebFragment;

/**
 * Detail page of a business item (commodity, housekeeping, recruitment). Unlike WebActivity the
 * screen keeps the item's title instead of the page title.
 */
public class BusinessInfoActivity extends WebActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private String title;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BusinessInfoActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        setTitle(title);
        // The web client sets the page title on the activity; it is put back once the page ends.
        getWebFragment().setProgressListener(new WebFragment.onProgressListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                setTitle(title);
            }
        });
    }
}
