/*
 * Hosts a single SearchFriendFragment in the shared fragments layout, and reuses the existing
 * instance when the activity is recreated.
 */
package com.client.mycommunity.activity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.ui.fragment.SearchFriendFragment;

public class SearchFriendActivity extends AppCompatActivity {

    private SearchFriendFragment searchFriendFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragments);
        // A fresh start builds a new fragment. A restore looks the fragment up by class name, and
        // the instanceof check sends both a missing result and a wrong type to a new instance.
        if (null == savedInstanceState) {
            searchFriendFragment = new SearchFriendFragment();
        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(SearchFriendFragment.class.getName());
            if (fragment != null && fragment instanceof SearchFriendFragment)
                searchFriendFragment = (SearchFriendFragment) fragment;
            else
                searchFriendFragment = new SearchFriendFragment();
        }
        // Replace removes any other fragment in fragment_layout; the tag lets the lookup above find
        // this one after recreation.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, searchFriendFragment,
                SearchFriendFragment.class.getName()).commit();
    }
}
