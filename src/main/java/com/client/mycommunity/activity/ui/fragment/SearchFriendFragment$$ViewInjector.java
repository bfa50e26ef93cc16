/*
 * Binds the four views of the friend search screen to a SearchFriendFragment's fields, and clears
 * them again. inject must run on the inflated layout before those fields are read; reset drops the
 * references so the views can be released.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class SearchFriendFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.ui.fragment.SearchFriendFragment target, Object source) {
        View view;
        // Each lookup fails with an error when the id is missing from the source, and the quoted
        // text names the field in that error.
        view = finder.findRequiredView(source, R.id.recycle_view, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = (Toolbar) view;
        view = finder.findRequiredView(source, R.id.fragment_search_friend_edit, "field 'editText'");
        target.editText = (EditText) view;
        view = finder.findRequiredView(source, R.id.fragment_search_friend_empty, "field 'emptyView'");
        target.emptyView = view;
    }

    public static void reset(com.client.mycommunity.activity.ui.fragment.SearchFriendFragment target) {
        target.recyclerView = null;
        target.toolbar = null;
        target.editText = null;
        target.emptyView = null;
    }
}
