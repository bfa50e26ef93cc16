/*
 * Turns a Parameter into a Retrofit call that fetches data of type T.
 */
package com.client.mycommunity.activity.core.action;

import retrofit.Call;

public interface Model<T> {
    public Call<T> getDataCall(Parameter parameter);
}
