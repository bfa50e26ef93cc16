/*
 * Adapts a Retrofit callback for Result-wrapped responses into a two-method callback that
 * separates success from failure by the server's result code.
 */
package com.client.mycommunity.activity.core.utils;

import android.support.annotation.NonNull;

import com.client.mycommunity.activity.core.model.bean.Result;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class ResponseUtil {

    /**
     * There are three outcomes. A 200 whose result code has state digit 1 goes to onResult with
     * code, message and data. A 200 with any other code goes to onFailure with a ResponseException
     * carrying the server's message. Any other HTTP status gives onFailure a fixed message, and
     * transport errors pass through unchanged.
     */
    public static <T> void enqueue(Call<Result<T>> call, @NonNull final ResponseCallback<T> callback) {
        call.enqueue(new Callback<Result<T>>() {
            @Override
            public void onResponse(Response<Result<T>> response, Retrofit retrofit) {
                if (response.code() == 200 && response.errorBody() == null) {
                    Result<T> result = response.body();
                    if (ResultCodeUtil.parseStateCode(result.getCode())) {
                        callback.onResult(result.getCode(), result.getMessage(), result.getData());
                    } else {
                        // errorBody is always null here, because this branch is reached only after
                        // the check found it null.
                        callback.onFailure(new ResponseException(result.getMessage(), response.errorBody()));
                    }
                } else {
                    callback.onFailure(new ResponseException("响应异常", response.errorBody()));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    public interface ResponseCallback<T> {
        void onResult(String code, String msg, T data);

        void onFailure(Throwable t);
    }
}
