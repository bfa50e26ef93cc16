package com.client.mycommunity.activity.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.WebFragment;

/**
 * Shows the page given in the "url" extra in a WebFragment. The page title becomes the screen
 * title; Back goes back in the page history first.
 */
public class WebActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "url";
    private static final String TAG_WEB = "tag_web";

    private WebFragment webFragment;

    public static void startWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        // A non-activity context (e.g. the application) needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // WebFragment is a platform fragment, so it goes through getFragmentManager(). After
        // recreation the restored one is reused.
        Fragment fragment = getFragmentManager().findFragmentByTag(TAG_WEB);
        if (fragment instanceof WebFragment) {
            webFragment = (WebFragment) fragment;
        } else {
            webFragment = new WebFragment();
            getFragmentManager().beginTransaction().replace(R.id.fragment_layout, webFragment, TAG_WEB).commit();
            // Kept until the view exists, then loaded by the fragment.
            webFragment.loadUrl(getIntent().getStringExtra(EXTRA_URL));
        }
    }

    public WebFragment getWebFragment() {
        return webFragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebView webView = webFragment.getWebView();
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
