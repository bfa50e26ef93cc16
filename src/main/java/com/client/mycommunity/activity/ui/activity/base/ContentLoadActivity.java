package com.client.mycommunity.activity.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.client.mycommunity.activity.R;

/**
 * Screen with a toolbar, a progress indicator and a content container. onCreate runs
 * onCreateViewBefore, sets the layout, adds the view from onCreateView to the container, runs
 * onCreateViewAfter and then onLoadContent.
 */
public abstract class ContentLoadActivity extends AppCompatActivity {

    private Toolbar toolbar;
    private View progressBar;
    private View contentView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateViewBefore(savedInstanceState);
        setContentView(R.layout.activity_content_load);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        progressBar = findViewById(R.id.content_load_progress);
        ViewGroup container = (ViewGroup) findViewById(R.id.content_load_container);
        contentView = onCreateView(container);
        container.addView(contentView);
        onCreateViewAfter(savedInstanceState);
        // Fragments committed in the hooks are attached first, so their getActivity() is set when
        // onLoadContent starts a request through them.
        getSupportFragmentManager().executePendingTransactions();
        onLoadContent();
    }

    /**
     * Runs before the layout is set: read extras, set the title, add fragments.
     */
    public void onCreateViewBefore(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Inflates the content with parent as root and attachToRoot false; the base adds it.
     */
    public abstract View onCreateView(ViewGroup parent);

    /**
     * Runs once the content view is in the activity's hierarchy.
     */
    public void onCreateViewAfter(@Nullable Bundle savedInstanceState) {
    }

    public abstract void onLoadContent();

    public View getContentView() {
        return contentView;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
