/*
 * Binds the reset screen's toolbar, captcha link and four text fields into ResetValidatedFragment.
 * Clicks on the captcha link and the next button go to its onClick. reset clears those six fields.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class ResetValidatedFragment$$ViewInjector {
  /**
   * Every lookup is required, so a layout without one of these ids makes injection fail at that
   * id.
   */
  public static void inject(ButterKnife.Finder finder, final ResetValidatedFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    view = finder.findRequiredView(source, R.id.get_captcha_txt, "field 'captchaTxt' and method 'onClick'");
    target.captchaTxt = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.code_edit, "field 'codeEdit'");
    target.codeEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'passwordEdit'");
    target.passwordEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.repassword, "field 'repasswordEdit'");
    target.repasswordEdit = (EditText) view;
    // The next button is looked up only to attach its click listener; no field keeps it, so reset
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.reset_btn_next, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(ResetValidatedFragment target) {
    target.toolbar = null;
    target.captchaTxt = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.passwordEdit = null;
    target.repasswordEdit = null;
  }
}
