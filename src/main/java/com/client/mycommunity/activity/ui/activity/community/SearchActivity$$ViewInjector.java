/*
 * Binds the SearchActivity views by id to its searchEdit and recyclerView fields and routes
 * search_btn clicks to target.onClick. findRequiredView fails with an error naming the described
 * field or method when an id is not in the layout.
 */
package com.client.mycommunity.activity.ui.activity.community;

import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class SearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SearchActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'");
    target.searchEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.search_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
  }

  /**
   * Clears only the two bound fields; the click listener stays on the button.
   */
  public static void reset(SearchActivity target) {
    target.searchEdit = null;
    target.recyclerView = null;
  }
}
