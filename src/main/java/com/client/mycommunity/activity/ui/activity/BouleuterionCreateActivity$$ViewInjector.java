/*
 * Binds the toolbar and the two text fields of BouleuterionCreateActivity from the given source by
 * resource id through the ButterKnife finder, and reset clears all three fields.
 */
package com.client.mycommunity.activity.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class BouleuterionCreateActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BouleuterionCreateActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    // The content and title fields are bound to separate ids; mixing them up would send each text
    // as the other.
    view = finder.findRequiredView(source, R.id.activity_topic_create_content, "field 'contentEdit'");
    target.contentEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.activity_topic_create_title, "field 'titleEdit'");
    target.titleEdit = (EditText) view;
  }

  public static void reset(BouleuterionCreateActivity target) {
    target.toolbar = null;
    target.contentEdit = null;
    target.titleEdit = null;
  }
}
