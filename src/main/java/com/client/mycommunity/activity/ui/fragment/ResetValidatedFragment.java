/*
 * Handles password reset in one screen: the user requests an SMS code for a phone number, then
 * enters the code and a new password twice. Each request goes to a new ResetPasswordModel with a
 * Callback. Every request shows a fresh LoadDialog that the callback dismisses, and each onCall
 * and onError returns early if the fragment has lost its activity. A code reply disables the code
 * link and runs a 60 second countdown on its label; a true reset result shows a toast and closes
 * the activity.
 */
package com.client.mycommunity.activity.ui.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.model.task.ResetPasswordModel;
import com.client.mycommunity.activity.core.utils.ToastUtil;
import com.client.mycommunity.activity.dialog.LoadDialog;
import com.client.mycommunity.activity.util.ToolbarCompat;

import java.util.concurrent.TimeUnit;

public class ResetValidatedFragment extends Fragment{

    /**
     * Shared by both requests; each new request dismisses the previous dialog before showing its
     * own, and the callbacks dismiss whichever dialog is current.
     */
    private LoadDialog loadDialog;
    private Fragment fragment = new ResetCommitFragment();

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.get_captcha_txt)
    TextView captchaTxt;
    @InjectView(R.id.phone_edit)
    EditText phoneEdit;
    @InjectView(R.id.code_edit)
    EditText codeEdit;
    @InjectView(R.id.password)
    EditText passwordEdit;
    @InjectView(R.id.repassword)
    EditText repasswordEdit;

    private AccountApi accountApi = HttpEngine.create(AccountApi.class);
    
    /**
     * Counts 60 seconds in 1 second steps: with 30000 ms left, the label shows the
     * register_code_hint text formatted with 30, and onFinish enables the link again and restores
     * its text.
     */
    private CountDownTimer countDownTimer = new CountDownTimer
            (TimeUnit.SECONDS.toMillis(60), TimeUnit.SECONDS.toMillis(1)) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Cancels itself if the activity is gone, so the label is not updated for a closed
            // screen.
            if (getActivity() == null) {
                cancel();
            } else {
                captchaTxt.setText(String.format(getText(R.string.register_code_hint).toString(), TimeUnit.MILLISECONDS.toSeconds
                        (millisUntilFinished)));
            }
        }

        @Override
        public void onFinish() {
            captchaTxt.setEnabled(true);
            captchaTxt.setText(R.string.register_tv_get_verification_code);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_reset_validated, container, false);
        // The toolbar is set up in onViewCreated, after this binding has filled the field.
        ButterKnife.inject(this, view);
        
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        ToolbarCompat.setToolBar(getActivity(), toolbar);
    }

    @Override
    public void onDestroyView() {
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                getActivity().finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * One handler for both clickable views; the view id chooses between requesting a code and
     * submitting the reset.
     */
    @OnClick({R.id.get_captcha_txt, R.id.reset_btn_next})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.get_captcha_txt:
                requestCaptcha();
                break;
            case R.id.reset_btn_next:
                submitResetPassword();
                break;
        }
    }

    /**
     * An empty phone only shows a snackbar; otherwise a loading dialog is shown and the code is
     * requested for the number as typed.
     */
    private void requestCaptcha(){
        String phone = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            Snackbar.make(phoneEdit, R.string.reset_hint_phone_empty, Snackbar.LENGTH_SHORT).show();
        } else{
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            loadDialog = new LoadDialog();
            loadDialog.show(getFragmentManager(), null);

            ResetPasswordModel resetPasswordModel = new ResetPasswordModel();
            resetPasswordModel.sendSmsAuthCode(phone, new Callback<Boolean>() {
                @Override
                public void onCall(Boolean aBoolean) {
                    // An answer that comes after the user has left has no screen to show on.
                    if (getActivity() == null) {
                        return;
                    }
                    // The Boolean result is not checked, so any reply that reaches onCall starts
                    // the countdown; only onError leaves the link enabled.
                    captchaTxt.setEnabled(false);
                    countDownTimer.start();
                    loadDialog.dismiss();
                }

                @Override
                public void ononCompleted() {
                    
                }

                @Override
                public void onError(CharSequence throwable) {
                    if (getActivity() == null) {
                        return;
                    }
                    loadDialog.dismiss();
                    Snackbar.make(phoneEdit, throwable, Snackbar.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Checks the inputs in a fixed order and stops at the first problem, so with both phone and
     * code empty only the empty-phone snackbar appears. The two passwords must also match exactly
     * before a request is sent.
     */
    private void submitResetPassword(){
        String phone = phoneEdit.getText().toString();
        String authCode = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        String repassword = repasswordEdit.getText().toString();

        if (TextUtils.isEmpty(phone)){
            Snackbar.make(phoneEdit, R.string.reset_hint_phone_empty, Snackbar.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(authCode)){
            Snackbar.make(phoneEdit, R.string.reset_hint_auth_code_empty, Snackbar.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(password)){
            Snackbar.make(passwordEdit, R.string.reset_hint_password_empty, Snackbar.LENGTH_SHORT).show();
        } else if(TextUtils.isEmpty(repassword)){
            Snackbar.make(repasswordEdit, R.string.reset_hint_repassword_empty, Snackbar.LENGTH_SHORT).show();
        } else if (!TextUtils.equals(password,repassword)){
            Snackbar.make(repasswordEdit, R.string.reset_hint_repassword_different, Snackbar.LENGTH_SHORT).show();
        } else {
            if (loadDialog != null) {
                loadDialog.dismiss();
            }
            loadDialog = new LoadDialog();
            loadDialog.show(getFragmentManager(), null);

            // Uses a new model instance per request; the callback decides the outcome from its
            // Boolean.
            ResetPasswordModel resetPasswordModel = new ResetPasswordModel();
            resetPasswordModel.postResetPassword(phone, authCode, password, new Callback<Boolean>() {
                @Override
                public void onCall(Boolean aBoolean) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Only a true result counts as success; false closes nothing and shows no
                    // message, leaving the user on the form.
                    if (aBoolean){
                        ToastUtil.showShort(getActivity(), getText(R.string.reset_hint_success));
                        getActivity().finish();
                    }
                    // Reached on both true and false; on true the activity is already finishing,
                    // but the dialog is still dismissed.
                    loadDialog.dismiss();
                }

                @Override
                public void ononCompleted() {

                }

                @Override
                public void onError(CharSequence throwable) {
                    if (getActivity() == null) {
                        return;
                    }
                    // Errors here are shown as a toast, while code request errors use a snackbar
                    // on the phone field.
                    loadDialog.dismiss();
                    ToastUtil.showShort(getActivity(), throwable);
                }
            });
        }
    }
}
