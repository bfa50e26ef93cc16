package com.client.mycommunity.activity.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.client.mycommunity.activity.R;
import com.client.mycommunity.activity.core.action.Model;
import com.client.mycommunity.activity.core.action.Parameter;
import com.client.mycommunity.activity.core.action.UserView;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Form screen that sends one request on submit(). The subclass sets its own layout, builds the
 * parameter and the call, and gets the outcome in onSuccessResult, onFailureResult or onErrorView,
 * all on the main thread.
 */
public abstract class FormActivity<T> extends AppCompatActivity implements Model<Result<T>>, UserView<Result<T>> {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the parameter from the form and enqueues the call for it.
     */
    public void submit() {
        final Parameter parameter = getQueryParameter();
        Call<Result<T>> call = getDataCall(parameter);
        if (call == null) {
            onErrorView(getText(R.string.error_response));
            return;
        }
        call.enqueue(new Callback<Result<T>>() {
            @Override
            public void onResponse(Response<Result<T>> response, Retrofit retrofit) {
                if (response.isSuccess() && response.body() != null) {
                    onUpdateView(parameter, response.body());
                } else {
                    onErrorView(getText(R.string.error_response));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                onErrorView(getText(R.string.error_response));
            }
        });
    }

    @Override
    public void onUpdateView(Parameter parameter, Result<T> result) {
        if (ResultCodeUtil.parseStateCode(result.getCode())) {
            onSuccessResult(parameter, result, result.getCode(), result.getMessage(), result.getData());
        } else {
            onFailureResult(parameter, result, result.getCode(), result.getMessage(), result.getData());
        }
    }

    public abstract void onSuccessResult(Parameter parameter, Result<T> result, String status, String message, T data);

    public abstract void onFailureResult(Parameter parameter, Result<T> result, String status, String message, T data);
}
