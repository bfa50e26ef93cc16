/*
 * Binds a NumberAdapterItem to its row: inject finds the name and number text views and the call
 * icon by id in the source, casts them into the item's fields and routes clicks on the call icon
 * to the item's onClick. reset clears the three fields but leaves the click listener on the view.
 */
package com.client.mycommunity.activity.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

// Generated code from Butter Knife. Do not modify!
public class NumberAdapter$NumberAdapterItem$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.adapter.NumberAdapter.NumberAdapterItem target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_number_name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_number_number, "field 'number'");
    target.number = (TextView) view;
    view = finder.findRequiredView(source, R.id.item_number_call, "field 'call' and method 'onClick'");
    target.call = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(com.client.mycommunity.activity.adapter.NumberAdapter.NumberAdapterItem target) {
    target.name = null;
    target.number = null;
    target.call = null;
  }
}
