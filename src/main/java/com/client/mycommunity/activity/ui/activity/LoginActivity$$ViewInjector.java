/*
 * Binds LoginActivity's views from a layout source. inject looks up each required view by id
 * through the ButterKnife finder and assigns the two text fields. It also gives the reset,
 * register and login views a click listener that forwards each click to the activity's single
 * onClick, which tells them apart by view id. reset clears only the two field references; the
 * click listeners stay on the views.
 */
package com.client.mycommunity.activity.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.client.mycommunity.activity.R;

public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LoginActivity target, Object source) {
    View view;
    // The description string only names the target member in the finder's error when the id is
    // missing from the source.
    view = finder.findRequiredView(source, R.id.login_edit_phone, "field 'loginEditPhone'");
    target.loginEditPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_edit_password, "field 'loginEditPassword'");
    target.loginEditPassword = (EditText) view;
    view = finder.findRequiredView(source, R.id.login_tv_reset, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.login_tv_register, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.login_btn_login, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      }
    );
  }

  public static void reset(LoginActivity target) {
    target.loginEditPhone = null;
    target.loginEditPassword = null;
  }
}
