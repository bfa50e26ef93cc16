/*
 * Drives the sign-up screen: the user asks for an SMS captcha for a phone number, then submits
 * phone, captcha, name and the password twice. RegisterAction is built with the registerActionView
 * callbacks, which update this screen. Views are bound in onCreateView, the action is built in
 * onViewCreated and torn down in onDestroyView, so the click handlers only work between those two
 * points. A successful captcha reply disables the captcha link and starts a 60 second countdown
 * that rewrites its label each second and enables it again at the end.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.account.AccountManager;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.RegisterAction;
import com.client.mycommunity.activity.core.action.view.RegisterActionView;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.dialog.LoadDialog;
import com.client.mycommunity.activity.ui.activity.MainActivity;
import com.client.mycommunity.activity.util.ToolbarCompat;

import java.util.concurrent.TimeUnit;

public class RegisterFragment extends Fragment {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.register_user_agreement)
    TextView userAgreement;
    @InjectView(R.id.register_edit_name)
    EditText editName;
    @InjectView(R.id.register_edit_phone)
    EditText editPhone;
    @InjectView(R.id.register_edit_captcha)
    EditText editCaptcha;
    @InjectView(R.id.register_tv_get_captcha)
    TextView tvGetCaptcha;
    @InjectView(R.id.register_edit_new_password)
    EditText editNewPassword;
    @InjectView(R.id.register_edit_password_confirm)
    EditText editPasswordConfirm;
    @InjectView(R.id.register_btn_finish)
    Button registerBtnFinish;

    /**
     * Replaced on each onShowLoading and dismissed by onHideLoading; the old dialog is dismissed
     * before a new one is shown, so this fragment keeps at most one open.
     */
    LoadDialog loadDialog;
    
    private RegisterAction registerAction;

    /**
     * Counts 60 seconds in 1 second steps; with 59000 ms left, the label shows the
     * register_code_hint text formatted with 59. It is started only by onCaptchaSuccess.
     */
    private CountDownTimer countDownTimer = new CountDownTimer
            (TimeUnit.SECONDS.toMillis(60), TimeUnit.SECONDS.toMillis(1)) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Stops counting once the fragment has no activity, so the label is not touched after
            // the screen is gone.
            if (getActivity() == null) {
                cancel();
            } else {
                tvGetCaptcha.setText(String.format(getText(R.string.register_code_hint).toString(), TimeUnit.MILLISECONDS.toSeconds
                        (millisUntilFinished)));
            }
        }

        @Override
        public void onFinish() {
            tvGetCaptcha.setEnabled(true);
            tvGetCaptcha.setText(R.string.register_tv_get_verification_code);
        }
    };
    private RegisterActionView registerActionView = new RegisterActionView() {

        @Override
        public void onShowLoading() {
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            loadDialog = new LoadDialog();
            loadDialog.show(getFragmentManager(),null);
        }

        @Override
        public void onHideLoading() {
            // Expects onShowLoading to have run first, since that is the only place that creates
            // the dialog.
            loadDialog.dismiss();
        }

        @Override
        public void prompt(String message) {
            ToastUtil.showShort(getActivity(), message);
        }

        @Override
        public void onCaptchaSuccess(CharSequence message) {
            ToastUtil.showShort(getActivity(), message);
            // Disabling the link before the countdown keeps the user from asking for another
            // captcha until onFinish enables it again.
            tvGetCaptcha.setEnabled(false);
            countDownTimer.start();
        }

        @Override
        public void onCaptchaFailure(CharSequence message) {
            ToastUtil.showShort(getActivity(), message);
        }

        // hasExamined true with a user binds that user through AccountManager, closes this screen
        // and opens MainActivity. True without a user only shows an error toast. False shows the
        // register_examine notice and closes the screen.
        @Override
        public void onRegisterSuccess(boolean hasExamined, User user) {
            if (hasExamined) {
                if (user != null) {
                    AccountManager.get().bindUser(user);
                    getActivity().finish();
                    startActivity(new Intent(getActivity(), MainActivity.class));
                } else {
                    ToastUtil.showShort(getActivity(), getText(R.string.error_code_response));
                }
            } else {
                ToastUtil.showShort(getActivity(), getText(R.string.register_examine));
                getActivity().finish();
            }
            // Runs for any non-null user, whether or not hasExamined is true, binding the username
            // as alias.
            if (user != null) {
                AccountManager.get().bindAlias(user.getUsername());
            }
        }

        @Override
        public void onRegisterFailure(CharSequence message) {
            ToastUtil.showShort(getActivity(), message);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * One handler serves all three clickable views, each wired here by the injector, and the view
     * id picks the action.
     */
    @OnClick({R.id.register_tv_get_captcha, R.id.register_user_agreement, R.id.register_btn_finish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.register_tv_get_captcha:
                requestCaptcha();
                break;
            case R.id.register_user_agreement:
                AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage(Html.fromHtml(getText(R.string
                        .user_agreement).toString()))
                        .setNegativeButton(android.R.string.ok, null).create();
                alertDialog.show();
                break;
            case R.id.register_btn_finish:
                register();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_register, container, false);
        // Binding must happen before ToolbarCompat uses toolbar, which stays null until inject
        // fills it.
        ButterKnife.inject(this, view);
        ToolbarCompat.setToolBar(getActivity(), toolbar);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Created per view rather than in onCreate, so it pairs with the onDestroy call in
        // onDestroyView each time the view is rebuilt.
        registerAction = new RegisterAction(getActivity(), registerActionView);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, then releases the action created in onViewCreated for this
        // view.
        ButterKnife.reset(this);
        registerAction.onDestroy();

    }

    /**
     * Checks only that the phone field is not empty and shows a snackbar otherwise; the number is
     * passed to RegisterAction as typed.
     */
    public void requestCaptcha() {
        if (TextUtils.isEmpty(editPhone.getText().toString())) {
            Snackbar.make(editPhone, R.string.register_toast_empty_phone, Snackbar.LENGTH_SHORT).show();
        } else {
            registerAction.requestCaptcha(editPhone.getText().toString());
        }
    }

    /**
     * Passes all five fields without checks, in the order phone, captcha, name, password,
     * confirmation, which differs from the order they are read here.
     */
    private void register() {
        String phone = editPhone.getText().toString();
        String name = editName.getText().toString();
        String captcha = editCaptcha.getText().toString();
        String password = editNewPassword.getText().toString();
        String passwordConfirm = editPasswordConfirm.getText().toString();

        registerAction.register(phone, captcha, name, password, passwordConfirm);
    }
}
