/*
 * Hosts PersonalFragment under the tag personal in a single container and closes itself on logout,
 * listening to AccountManager from before super.onCreate until onDestroy.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.ui.fragment.PersonalFragment;

public class PersonalActivity extends AppCompatActivity implements AccountManager.onLoginListener {

    private Fragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        AccountManager.get().registerListener(this);
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager may already hold the tagged fragment, so it is
        // reused instead of a second one being created; the replace below then shows whichever
        // instance was chosen.
        Fragment findFragment = getSupportFragmentManager().findFragmentByTag("personal");
        if (findFragment != null) {
            fragment = findFragment;
        } else {
            fragment = new PersonalFragment();
        }
        setContentView(R.layout.activity_fragments);
        getSupportFragmentManager().beginTransaction().replace(R
                .id.fragment_layout, fragment, "personal").commit();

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
