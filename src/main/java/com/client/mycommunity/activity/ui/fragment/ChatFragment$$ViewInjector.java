/*
 * Binds the ChatFragment toolbar, send button, input field and message list by id to its fields.
 * It routes clicks on the send, image-pick and emoticon views to target.onClick, which tells them
 * apart by view id. findRequiredView fails with an error naming the described field or method when
 * an id is missing from the inflated view.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class ChatFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ChatFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    // The send button is both stored in a field and given a click listener, so one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.activity_chat_btn_send, "field 'sendBtn' and method 'onClick'");
    target.sendBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_chat_txt_content, "field 'txtEdit'");
    target.txtEdit = (com.rockerhieu.emojicon.EmojiconEditText) view;
    view = finder.findRequiredView(source, R.id.activity_chat_message_box, "field 'messageRecyclerView'");
    target.messageRecyclerView = (android.support.v7.widget.RecyclerView) view;
    view = finder.findRequiredView(source, R.id.activity_chat_img_pick, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.activity_chat_img_emoticon, "method 'onClick'");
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
   * Nulls only the four bound fields; the three click listeners stay on their views.
   */
  public static void reset(ChatFragment target) {
    target.toolbar = null;
    target.sendBtn = null;
    target.txtEdit = null;
    target.messageRecyclerView = null;
  }
}
