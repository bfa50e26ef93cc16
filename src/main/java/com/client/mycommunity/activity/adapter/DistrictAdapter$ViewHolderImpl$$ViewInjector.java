/*
 * Binds the flow layout of a district row holder: inject finds the required view by id in the
 * given source and assigns it to the holder's field, and reset sets that field back to null.
 */
package com.client.mycommunity.activity.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;
import com.zhy.view.flowlayout.TagFlowLayout;

// Generated code from Butter Knife. Do not modify!
public class DistrictAdapter$ViewHolderImpl$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.adapter.DistrictAdapter.ViewHolderImpl target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_district_flow_layout, "field 'flowLayout'");
    target.flowLayout = (TagFlowLayout) view;
  }

  public static void reset(com.client.mycommunity.activity.adapter.DistrictAdapter.ViewHolderImpl target) {
    target.flowLayout = null;
  }
}
