/*
 * Binds PersonalFragment's views and click handling to a layout source found through ButterKnife's
 * Finder. inject looks up six views and stores them in the fragment's fields. It then wires six
 * clickable rows so that every click is forwarded to the fragment's single onClick(View) method,
 * which dispatches on the view id. reset clears only the stored fields.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class PersonalFragment$$ViewInjector {
  /**
   * target is final because each anonymous listener below captures it. findRequiredView fails with
   * an exception naming the description string when an id is missing, so the layout must contain
   * all twelve ids.
   */
  public static void inject(ButterKnife.Finder finder, final PersonalFragment target, Object source) {
    View view;
    // The third argument only labels the member in the error message; it does not affect the
    // lookup.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (android.support.v7.widget.Toolbar) view;
    view = finder.findRequiredView(source, R.id.personal_sex_value, "field 'tvSex'");
    target.tvSex = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_head_img, "field 'headImg'");
    target.headImg = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.personal_nickname_txt, "field 'nicknameTxt'");
    target.nicknameTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_birthday_txt, "field 'birthdayTxt'");
    target.birthdayTxt = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.personal_signature_txt, "field 'signatureTxt'");
    target.signatureTxt = (android.widget.TextView) view;
    // The row views are not stored in fields; only their listeners keep a reference to the
    // fragment.
    view = finder.findRequiredView(source, R.id.personal_sex_item, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_head_item, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_btn_logout, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_birthday_item, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_signature_item, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.personal_nickname_item, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Listeners set by inject stay on their views; only the six field references are dropped here.
   */
  public static void reset(PersonalFragment target) {
    target.toolbar = null;
    target.tvSex = null;
    target.headImg = null;
    target.nicknameTxt = null;
    target.birthdayTxt = null;
    target.signatureTxt = null;
  }
}
