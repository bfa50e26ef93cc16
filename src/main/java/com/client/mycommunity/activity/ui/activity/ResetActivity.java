package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.ResetValidatedFragment;

/**
 * Hosts ResetValidatedFragment, which has its own toolbar and finishes this screen on home and on
 * success.
 */
public class ResetActivity extends AppCompatActivity {
    private static final String TAG_RESET = "reset";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragments);
        // After recreation the fragment tagged "reset" is reused instead of stacking a second one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_RESET);
        if (fragment == null) {
            fragment = new ResetValidatedFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, TAG_RESET).commit();
    }
}
