/*
 * Binds and unbinds the four annotated views of AddressBookActivity: inject looks up each view by
 * resource id in the given source through the ButterKnife finder and casts it into the matching
 * field, and reset sets those same fields back to null.
 */
package com.client.mycommunity.activity.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.widget.CustomEditText;
import com.client.mycommunity.activity.widget.CustomSpinner;

public class AddressBookActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressBookActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name is
    // the label used in that failure.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.customEditText, "field 'customEditText'");
    target.customEditText = (CustomEditText) view;
    view = finder.findRequiredView(source, R.id.customSpinner, "field 'customSpinner'");
    target.customSpinner = (CustomSpinner) view;
    view = finder.findRequiredView(source, R.id.search_commit, "field 'searchCommit'");
    target.searchCommit = (Button) view;
  }

  public static void reset(AddressBookActivity target) {
    target.toolbar = null;
    target.customEditText = null;
    target.customSpinner = null;
    target.searchCommit = null;
  }
}
