/*
 * Unwraps server Result envelopes in Rx streams and passes only the data on. A null envelope, or a
 * code that ResultCodeUtil rejects, is turned into an error. parseResultToMainThread adds
 * subscription on the computation scheduler and delivery on the main thread.
 */
package com.client.mycommunity.activity.core.presenter;

import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.utils.ResultCodeUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ResultOnservableHandler {

    public static <T> Observable<T> parseResult(Observable<Result<T>> observable){
        return observable.map(new Func1<Result<T>, T>() {
            @Override
            public T call(Result<T> tReslut) {
                if (tReslut==null)
                    throw new RuntimeException("请求异常");
                // The server's message becomes the exception text and reaches whatever onError the
                // subscriber defines.
                if (!ResultCodeUtil.parseStateCode(tReslut.getCode()))
                    throw new RuntimeException(tReslut.getMessage());

                return tReslut.getData();
            }
        });
    }

    public static <T> Observable<T> parseResultToMainThread(Observable<Result<T>> observable){
        return parseResult(observable).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.computation());
    }
}
