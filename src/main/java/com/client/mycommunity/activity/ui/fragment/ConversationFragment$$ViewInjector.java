/*
 * Binds the conversation list's recycler view and its empty-state text from a layout source into
 * the fragment's fields, and routes clicks on that text to the fragment's onViewClick. reset nulls
 * both fields, so the fragment drops its references to the views.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class ConversationFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.ui.fragment.ConversationFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.communication_neighborhood_recycle, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.fragment_communication_empty, "field 'emptyTxt' and method 'onViewClick'");
    target.emptyTxt = (TextView) view;
    // The listener keeps its own reference to the target, so reset does not detach it.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }
  public static void reset(com.client.mycommunity.activity.ui.fragment.ConversationFragment target) {
    target.recyclerView = null;
    target.emptyTxt = null;
  }
}
