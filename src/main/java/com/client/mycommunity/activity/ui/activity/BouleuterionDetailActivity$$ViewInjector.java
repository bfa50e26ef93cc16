/*
 * Binds the detail screen's views to the activity's fields and wires up its click handling. inject
 * looks up each view by id in the source, casts it to the field's type and stores it. It also
 * attaches listeners that send clicks on both the send button and the message box to the
 * activity's single onClick. reset sets the same five fields back to null.
 */
package com.client.mycommunity.activity.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class BouleuterionDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.client.mycommunity.activity.ui.activity.BouleuterionDetailActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // inflated layout, so every one of these views must exist there.
    view = finder.findRequiredView(source, R.id.activity_topic_detail_recycler_view, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.activity_topic_from_content_txt, "field 'contentTxt'");
    target.contentTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.activity_topic_from_time_txt, "field 'createTimeTxt'");
    target.createTimeTxt = (TextView) view;
    view = finder.findRequiredView(source, R.id.control_reply_comment_send_btn, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.control_reply_comment_send_content_edit, "field 'sendContentEdit' and method 'onClick'");
    target.sendContentEdit = (EditText) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }
  public static void reset(com.client.mycommunity.activity.ui.activity.BouleuterionDetailActivity target) {
    target.recyclerView = null;
    target.contentTxt = null;
    target.createTimeTxt = null;
    target.sendBtn = null;
    target.sendContentEdit = null;
  }
}
