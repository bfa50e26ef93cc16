package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.ConversationFragment;

/**
 * Recent chat conversations: hosts ConversationFragment under a toolbar.
 */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.conversation_activity_title);

        // The restored fragment is reused after recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(ConversationFragment.class.getName());
        if (!(fragment instanceof ConversationFragment)) {
            fragment = new ConversationFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_layout, fragment, ConversationFragment.class.getName()).commit();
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
