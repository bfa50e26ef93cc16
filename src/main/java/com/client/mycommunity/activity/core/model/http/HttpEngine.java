/*
 * Gives a single shared Retrofit client and builds service interfaces from it.
 */
package com.client.mycommunity.activity.core.model.http;

import com.client.mycommunity.activity.core.GlobalConfig;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

public class HttpEngine {
    public static Retrofit get(){
        return Holder.retrofit_2;
    }

    public static <T> T create(Class<T> t) {
        return get().create(t);
    }

    /**
     * The Retrofit is built on the first get() call, when the JVM initializes this class; it uses
     * GlobalConfig.BaseUrl, Gson for bodies and RxJava call adapters.
     */
    static class Holder{
        static Retrofit retrofit_2 = new Retrofit.Builder()
                .baseUrl(GlobalConfig.BaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

    }
}
