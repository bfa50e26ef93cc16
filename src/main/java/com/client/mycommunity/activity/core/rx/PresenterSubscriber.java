/*
 * Adapts an RxJava Subscriber to a Callback: each emitted item goes to onCall, and any failure is
 * turned into a localized message from the Context's string resources before onError is called.
 */
package com.client.mycommunity.activity.core.rx;

import android.content.Context;

import com.client.mycommunity.activity.core.R;
import com.client.mycommunity.activity.core.model.Callback;
import com.google.gson.JsonParseException;

import rx.Subscriber;

public class PresenterSubscriber<T> extends Subscriber<T> {
    private Callback<T> callback;
    private Context context;
    public PresenterSubscriber(Context context, Callback<T> callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onCompleted() {
        System.out.println("ok");
    }

    @Override
    public void onError(Throwable e) {
        CharSequence errMessage;
        // JSON parse failures get their own message; every other Throwable maps to the generic
        // error string.
        if (e instanceof JsonParseException) {
            errMessage = context.getText(R.string.error_subscriber_json_parse);
        } else {
            errMessage = context.getText(R.string.error_subscriber_error);
        }
        callback.onError(errMessage);
    }

    @Override
    public void onNext(T t) {
        callback.onCall(t);
    }
}
