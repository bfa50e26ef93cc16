/*
 * Hosts an ApplicationMessageFragment under a toolbar and closes when the home button is pressed.
 * On first creation it makes a new fragment; after recreation it reuses the one the fragment
 * manager restored under the class-name tag, or makes a new one if none matches. The fragment is
 * then always placed into fragment_layout under that same tag.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.ApplicationMessageFragment;

public class ApplicationMessageActivity extends AppCompatActivity {
    private Toolbar toolbar;

    private ApplicationMessageFragment applicationMessage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_toolbar_fragment);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // A null state means a first launch, so no earlier fragment can exist.
        if(savedInstanceState == null){
            applicationMessage = new ApplicationMessageFragment();
        }else{
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(ApplicationMessageFragment.class.getName());
            // instanceof is false for null, so this check alone would also reject a missing
            // fragment.
            if (fragment != null && fragment instanceof ApplicationMessageFragment) {
                applicationMessage = (ApplicationMessageFragment) fragment;
            }else{
                applicationMessage = new ApplicationMessageFragment();
            }
        }

        // replace() swaps out any other fragment in fragment_layout; the tag lets the lookup above
        // find this one after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout,applicationMessage,
                ApplicationMessageFragment.class.getName()).commit();
        // Set after setSupportActionBar, so the title is shown in the toolbar.
        setTitle(getText(R.string.main_navi_my_message));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
            default:
                // Any item other than home goes to the base class, whose answer is returned.
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
