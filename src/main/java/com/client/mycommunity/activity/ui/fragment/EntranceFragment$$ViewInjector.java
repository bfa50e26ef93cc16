/*
 * Hooks the news, guide, pension and vote entries of the entrance layout to the fragment's
 * onClick, with one listener per view. Each listener forwards the clicked view, so onClick can
 * switch on its id.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class EntranceFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.ui.fragment.EntranceFragment target, Object source) {
    View view;
    // Each view is required, so both entrance layouts must contain all four ids or injection
    // throws.
    view = finder.findRequiredView(source, R.id.fragment_type_news, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_type_guide, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_type_pension, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_type_vote, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  /**
   * Nothing is cleared here because only click listeners are bound, not fields. The party-member
   * entrance is not bound here; the fragment sets its listener itself.
   */
  public static void reset(com.client.mycommunity.activity.ui.fragment.EntranceFragment target) {
  }
}
