/*
 * Login screen that sends an already logged-in user straight to MainActivity, or else shows phone
 * and password fields with the phone prefilled from the value stored under lastLogin. A login
 * click checks both fields, shows a non-cancelable LoadDialog and hands the credentials to
 * AccountManager, with this activity as the callback. onSuccess opens MainActivity and onFailure
 * shows the message. Closing this screen is left to onLogin, which arrives through the listener
 * registered in onCreate.
 */
package com.client.mycommunity.activity.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.dialog.LoadDialog;

public class LoginActivity extends AppCompatActivity implements AccountManager.onLoginCallback, AccountManager.onLoginListener {

    @InjectView(R.id.login_edit_phone)
    EditText loginEditPhone;
    @InjectView(R.id.login_edit_password)
    EditText loginEditPassword;

    LoadDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When already logged in, the layout is never set and ButterKnife is never run, so the
        // view fields stay null and the activity finishes at once.
        if (AccountManager.get().isLogin()) {//已登陆
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {//未登录
            setContentView(R.layout.activity_login);
            ButterKnife.inject(this);

            AccountManager.get().registerListener(this);
            checkLastLogin();
        }
    }

    /**
     * 检查上次登陆的手机号
     */
    private void checkLastLogin() {
        SharedPreferences sharedPreferences = getSharedPreferences("common", Context.MODE_PRIVATE);
        // The empty default means that with no stored number the phone field starts blank.
        String lastLogin = sharedPreferences.getString("lastLogin", "");
        loginEditPhone.setText(lastLogin);
    }


    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onDestroy() {
        AccountManager.get().unregisterListener(this);
        super.onDestroy();
    }

    @OnClick({R.id.login_btn_login, R.id.login_tv_reset, R.id.login_tv_register})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn_login://登陆
                login();
                break;
            case R.id.login_tv_reset://忘记密码
                startActivity(new Intent(this, ResetActivity.class));
                break;
            case R.id.login_tv_register://注册账号
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    /**
     * 登陆操作
     */
    public void login() {
        String phone = loginEditPhone.getText().toString();
        String password = loginEditPassword.getText().toString();
        // Phone is checked before password, so with both empty only the phone hint is shown; both
        // Snackbars are anchored on the password field.
        if (TextUtils.isEmpty(phone)) {
            Snackbar.make(loginEditPassword, R.string.login_hint_empty_phone, Snackbar.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(password)) {
            Snackbar.make(loginEditPassword, R.string.login_hint_empty_password, Snackbar.LENGTH_SHORT).show();
            return;
        } else {
            AccountManager accountManager = AccountManager.get();
            onStartLogin();
            // Null is passed as the third argument; the result comes back to this activity through
            // onSuccess or onFailure.
            accountManager.login(phone, password, null, this);
        }
    }

    public void onStartLogin() {
        // Dismisses a dialog left from an earlier attempt so that two never stack.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new LoadDialog();
        progressDialog.setCancelable(false);
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onSuccess(User user) {
        // This does not finish the activity; the login screen is closed by onLogin.
        startActivity(new Intent(LoginActivity.this, MainActivity.class));
        progressDialog.dismiss();
    }

    @Override
    public void onFailure(String Message) {
        progressDialog.dismiss();
        Snackbar.make(loginEditPassword, Message, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onLogin(User user) {
        finish();
    }

    @Override
    public void onLogout(User user) {

    }
}
