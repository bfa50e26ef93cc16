/*
 * Drives sign-up: it requests a captcha for a phone number and submits a registration, reporting
 * each outcome to a RegisterActionView. Both requests go through an AccountApi built by
 * HttpEngine, and each is answered by one shared callback. A request shows loading before it is
 * queued, and its callback hides loading after reporting. A body whose code passes
 * ResultCodeUtil.parseStateCode is a success, a missing body is reported as server_error, and a
 * transport failure as network_anomaly.
 */
package com.client.mycommunity.activity.core.action;

import android.content.Context;
import android.text.TextUtils;

import com.client.mycommunity.activity.core.R;
import com.client.mycommunity.activity.core.account.User;
import com.client.mycommunity.activity.core.action.view.RegisterActionView;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 注册Action
 */
public class RegisterAction extends Action<RegisterActionView> {
    /**
     * Every captcha request shares this callback. Loading is hidden on every outcome, after the
     * result is reported; an answer after onDestroy is dropped.
     */
    private Callback<Result<Void>> captchaCallback = new Callback<Result<Void>>() {
        @Override
        public void onResponse(Response<Result<Void>> response, Retrofit retrofit) {
            // An answer that arrives after onDestroy has no view left to report to.
            if (getActionView() == null) return;
            // A missing body is reported with the local server_error text rather than a message
            // from the server.
            Result<Void> body = response.body();
            if (body != null) {
                if (ResultCodeUtil.parseStateCode(body.getCode())) {
                    getActionView().onCaptchaSuccess(body.getMessage());
                    System.out.println(body.test);
                } else {
                    getActionView().onCaptchaFailure(body.getMessage());
                }
            } else {
                getActionView().onCaptchaFailure(getContext().getResources().getText(R.string.server_error).toString());
            }
            getActionView().onHideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            if (getActionView() == null) return;
            getActionView().onCaptchaFailure(getContext().getResources().getText(R.string.network_anomaly).toString());
            getActionView().onHideLoading();
        }
    };

    /**
     * Shared by every register request. On success it reads the examined flag from the result code
     * and hands the returned user to the view; like the captcha callback, it drops answers after
     * onDestroy.
     */
    private Callback<Result<User>> registerCallback = new Callback<Result<User>>() {
        @Override
        public void onResponse(Response<Result<User>> response, Retrofit retrofit) {
            if (getActionView() == null) return;
            Result<User> body = response.body();
            if (body != null) {
                if (ResultCodeUtil.parseStateCode(body.getCode())) {
                    // Takes the third part of the parsed result code; hasExamined turns it into
                    // the examined flag passed along with the user.
                    String code = ResultCodeUtil.parseCode(body.getCode())[2];
                    getActionView().onRegisterSuccess(ResultCodeUtil.hasExamined(code), body.getData());
                } else {
                    getActionView().onRegisterFailure(body.getMessage());
                }
            } else {
                getActionView().onRegisterFailure(getContext().getResources().getText(R.string.server_error).toString());
            }
            getActionView().onHideLoading();
        }

        @Override
        public void onFailure(Throwable t) {
            if (getActionView() == null) return;
            getActionView().onRegisterFailure(getContext().getResources().getText(R.string.network_anomaly).toString());
            getActionView().onHideLoading();
        }
    };

    /**
     * Created during construction, so both request methods of this action use the same API
     * instance.
     */
    private AccountApi accountApi = HttpEngine.create(AccountApi.class);


    public RegisterAction(Context context, RegisterActionView actionView) {
        super(context, actionView);
    }

    /**
     * Needs a live view, because loading is shown before the call is queued; the result and the
     * hidden loading arrive through captchaCallback.
     */
    public void requestCaptcha(String phone) {
        getActionView().onShowLoading();
        Call<Result<Void>> call = accountApi.captchaRequest(phone);
        call.enqueue(captchaCallback);
    }

    /**
     * Checks the inputs in a fixed order and reports only the first problem: an empty nickname and
     * an empty phone yield just register_err_empty_name. When a check fails, no request is sent
     * and loading is never shown.
     */
    public void register(String phone, String captcha, String nickName, String password, String confirmPassword) {
        if (TextUtils.isEmpty(nickName)) {
            getActionView().onRegisterFailure(getText(R.string.register_err_empty_name));
        } else if (TextUtils.isEmpty(phone)) {
            getActionView().onRegisterFailure(getText(R.string.register_err_empty_phone));
        } else if (TextUtils.isEmpty(captcha)) {
            getActionView().onRegisterFailure(getText(R.string.register_err_empty_confirm_captcha));
        } else if (TextUtils.isEmpty(password)) {
            getActionView().onRegisterFailure(getText(R.string.register_err_empty_new_password));
        } else if (TextUtils.isEmpty(confirmPassword)) {
            getActionView().onRegisterFailure(getText(R.string.register_err_empty_confirm_password));
        } else if (!TextUtils.equals(password, confirmPassword)) {
            // Reached only after both passwords are known to be non-empty, so this message means
            // they truly differ.
            getActionView().onRegisterFailure(getText(R.string.register_err_input_diff));
        } else {
            // Loading is shown only on this path, which pairs it with the onHideLoading in
            // registerCallback.
            getActionView().onShowLoading();
            Call<Result<User>> call = accountApi.register(phone, nickName, password, captcha);
            call.enqueue(registerCallback);
        }
    }

}
