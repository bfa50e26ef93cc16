package com.client.mycommunity.activity.core.update;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.Url;

public interface UpdateApi {
    /**
     * The update server's address; the system property mycommunity.update points it at another
     * server (the backend stand-in in tests), as mycommunity.root does for GlobalConfig.
     */
    String URL = System.getProperty("mycommunity.update", "http://update.example/?g=Mobile&m=App&a=checkUpdate&type=0");

    @GET
    Call<UpdateInfo> checkUpdateInfo(@Url String url);
}
