/*
 * Binds CommunityUserFragment's loading text and routes clicks on four entries to its onViewClick
 * method. Every entry id is looked up with findRequiredView, so all five views must be present in
 * the source when inject runs. Each anonymous listener only passes on the clicked view, and
 * onViewClick tells them apart by id. reset clears only loadText, because the entries are never
 * stored in fields.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class CommunityUserFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.ui.fragment.CommunityUserFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loading, "field 'loadText'");
    target.loadText = (TextView) view;
    // From here the same variable is reused for each entry. Only its listener keeps a reference to
    // the target.
    view = finder.findRequiredView(source, R.id.fragment_conversation_community, "method 'onViewClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_conversation_tenement, "method 'onViewClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_conversation_topic, "method 'onViewClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_conversation_owners_committee, "method 'onViewClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * The click listeners stay on the entry views; only the stored field is cleared.
   */
  public static void reset(com.client.mycommunity.activity.ui.fragment.CommunityUserFragment target) {
    target.loadText = null;
  }
}
