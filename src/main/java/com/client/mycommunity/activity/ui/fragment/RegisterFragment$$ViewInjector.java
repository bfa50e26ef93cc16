/*
 * Looks up each view of the register layout in a source and stores it in the matching
 * RegisterFragment field. It also hooks the user agreement link, the captcha link and the finish
 * button to the fragment's single onClick, which tells them apart by view id. reset clears the
 * same nine fields, so the fragment holds no views once its layout is gone.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class RegisterFragment$$ViewInjector {
  /**
   * Each lookup is required, so a layout missing any of these ids makes injection fail at that id.
   * The text passed along names the field and method for that failure message.
   */
  public static void inject(ButterKnife.Finder finder, final RegisterFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) view;
    // The one local view is reused for every lookup, so each listener must be set right after its
    // own lookup and before view is reassigned.
    view = finder.findRequiredView(source, R.id.register_user_agreement, "field 'userAgreement' and method 'onClick'");
    target.userAgreement = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_edit_name, "field 'editName'");
    target.editName = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_edit_phone, "field 'editPhone'");
    target.editPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_edit_captcha, "field 'editCaptcha'");
    target.editCaptcha = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_tv_get_captcha, "field 'tvGetCaptcha' and method 'onClick'");
    target.tvGetCaptcha = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_edit_new_password, "field 'editNewPassword'");
    target.editNewPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_edit_password_confirm, "field 'editPasswordConfirm'");
    target.editPasswordConfirm = (EditText) view;
    view = finder.findRequiredView(source, R.id.register_btn_finish, "field 'registerBtnFinish' and method 'onClick'");
    target.registerBtnFinish = (Button) view;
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

  /**
   * Only the fields are cleared; the click listeners stay on the views themselves.
   */
  public static void reset(RegisterFragment target) {
    target.toolbar = null;
    target.userAgreement = null;
    target.editName = null;
    target.editPhone = null;
    target.editCaptcha = null;
    target.tvGetCaptcha = null;
    target.editNewPassword = null;
    target.editPasswordConfirm = null;
    target.registerBtnFinish = null;
  }
}
