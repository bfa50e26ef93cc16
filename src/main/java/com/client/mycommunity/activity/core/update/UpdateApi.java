package com.client.mycommunity.activity.core.update;

import retrofit.Call;
import retrofit.http.GET;

public interface UpdateApi {

    @GET("http://update.example/?g=Mobile&m=App&a=checkUpdate&type=0")
    Call<UpdateInfo> checkUpdateInfo();
}
