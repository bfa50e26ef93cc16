/*
 * Adds the settings fragment under a toolbar only on first creation, using the platform fragment
 * manager. The toolbar's up arrow closes the screen, and every other menu item is passed to the
 * base class.
 */
package com.client.mycommunity.activity.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.client.mycommunity.activity.R;

/**
 * Settings screen: a toolbar over SettingFragment. SettingFragment is a platform PreferenceFragment,
 * so it goes through getFragmentManager().
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * Tag under which onCreate looks for a fragment that was restored after recreation, so a
     * second copy is not added.
     */
    private static final String TAG_SETTING = "tag_setting";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_fragment);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.settings_activity_title);

        // On recreation the platform fragment manager restores the fragment itself.
        if (getFragmentManager().findFragmentByTag(TAG_SETTING) == null) {
            getFragmentManager().beginTransaction()
                    .replace(R.id.fragment_layout, new SettingFragment(), TAG_SETTING).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // The up arrow just finishes this activity; there is no parent activity to navigate
            // to.
            case android.R.id.home:
                finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }
}
