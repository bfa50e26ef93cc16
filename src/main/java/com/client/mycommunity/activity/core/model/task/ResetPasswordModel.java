/*
 * Starts the two network steps of a password reset: asking the server to text a verification code
 * to a phone number, then sending that code with the new password. Each request goes out
 * asynchronously through ResponseUtil.enqueue. Both report to the caller's Callback, with
 * onCall(true) when a response arrives and onError with a fixed text on transport failure. Both
 * return the Retrofit Call so the caller can cancel it.
 */
package com.client.mycommunity.activity.core.model.task;

import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.api.AccountApi;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.utils.ResponseUtil;

import retrofit.Call;

public class ResetPasswordModel {

    AccountApi accountApi;

    public ResetPasswordModel(){
        // The API proxy is built once per model and shared by both requests.
        accountApi= HttpEngine.create(AccountApi.class);
    }

    public Call sendSmsAuthCode(String PhoneNumber,final Callback<Boolean> callback){
        Call<Result<Void>> resultCall=accountApi.captchaRequest(PhoneNumber);

        ResponseUtil.enqueue(resultCall, new ResponseUtil.ResponseCallback<Void>() {
            @Override
            public void onFailure(Throwable t) {
                callback.onError("请求异常");
            }

            @Override
            public void onResult(String code, String message, Void data) {
                // If the caller's onCall throws, the exception is caught and reported through
                // onError with the server's message.
                try {
                    callback.onCall(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(message);
                }
            }
        });

        return resultCall;
    }

    public Call postResetPassword(String phoneNumber,String authCode,String password,final Callback<Boolean> callback){

        Call<Result<Void>> resultCall=accountApi.ResetPassword(phoneNumber,authCode,password);

        ResponseUtil.enqueue(resultCall, new ResponseUtil.ResponseCallback<Void>() {
            @Override
            public void onFailure(Throwable t) {
                callback.onError("请求异常");
            }

            @Override
            public void onResult(String code, String message, Void data) {
                try {
                    callback.onCall(true);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(message);
                }
            }
        });

        return resultCall;
    }
}
