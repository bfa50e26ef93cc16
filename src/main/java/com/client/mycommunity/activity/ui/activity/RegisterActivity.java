/*
 * Hosts RegisterFragment and closes itself when AccountManager reports a logout. The listener is
 * added in onCreate and removed in onDestroy, so account events reach the activity only while it
 * exists.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.ui.fragment.RegisterFragment;

public class RegisterActivity extends AppCompatActivity implements AccountManager.onLoginListener {
    Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the listener is in place before the fragment is
        // created or restored.
        AccountManager.get().registerListener(this);
        super.onCreate(savedInstanceState);
        // After recreation, the fragment manager may already hold a fragment tagged "register".
        // Reusing it and replacing with the same tag keeps a single copy.
        Fragment cacheFragment = getSupportFragmentManager().findFragmentByTag("register");
        if (cacheFragment != null) {
            fragment = cacheFragment;
        } else {
            fragment = new RegisterFragment();
        }
        setContentView(R.layout.activity_fragments);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, "register").commit();
    }

    @Override
    protected void onDestroy() {
        AccountManager.get().unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onLogin(User user) {

    }

    @Override
    public void onLogout(User user) {
        finish();
    }
}
