/*
 * Binds CommunityFragment's exhibition view, notice list and logo image by resource id.
 * findRequiredView is given a field description and is used to look up each view. Each view is
 * cast to the type of its field.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.widget.ExhibitionView;

public class CommunityFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.ui.fragment.CommunityFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.community_exhibition, "field 'exhibitionView'");
    target.exhibitionView = (ExhibitionView) view;
    view = finder.findRequiredView(source, R.id.community_notice_list, "field 'noticelistView'");
    target.noticelistView = (ListView) view;
    view = finder.findRequiredView(source, R.id.community_logo_img, "field 'logo'");
    target.logo = (ImageView) view;
  }

  /**
   * Clears the three bound fields so the fragment holds no views after its view is destroyed.
   */
  public static void reset(com.client.mycommunity.activity.ui.fragment.CommunityFragment target) {
    target.exhibitionView = null;
    target.noticelistView = null;
    target.logo = null;
  }
}
