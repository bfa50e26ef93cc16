/*
 * Loads news-announcement and law-policy lists of Press items. getPressRelease serves page 1 from
 * a ten-minute JSON cache when it can, otherwise fetches it from PressApi, and stores page 1
 * results back into that cache. getLawGuide always goes to the network. Both deliver through
 * PresenterSubscriber.
 */
package com.client.mycommunity.activity.core.presenter;

import android.content.Context;

import com.client.mycommunity.activity.core.model.Callback;
import com.client.mycommunity.activity.core.model.api.PressApi;
import com.client.mycommunity.activity.core.model.bean.Press;
import com.client.mycommunity.activity.core.model.bean.Result;
import com.client.mycommunity.activity.core.model.http.HttpEngine;
import com.client.mycommunity.activity.core.rx.PresenterSubscriber;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

//获取新闻和法律信息的接口实现
public class PressPresenter extends BasePresenter {

    private static final int DEFAULT_PAGE_SIZE=20;
    private PressApi pressApi;

    public PressPresenter(Context context) {
        super(context);
        pressApi= HttpEngine.create(PressApi.class);
    }


    //获取新闻公告列表，第一页优先读取缓存
    public void getPressRelease(final  int page, final Callback<List<Press>> callback){
        // Only page 1 is cached, under path PressRelease and key 1. Other pages start from an
        // empty Observable, so concat goes straight to the network.
        Observable<List<Press>> cache= page==1
                ? this.<List<Press>>getCache("PressRelease","1", 10, TimeUnit.MINUTES, new TypeToken<List<Press>>(){}.getType())
                : Observable.<List<Press>>empty();
        Observable<Result<List<Press>>> netSource= pressApi.getPressGroup("新闻公告",page,DEFAULT_PAGE_SIZE);
        Observable<List<Press>> net=ResultOnservableHandler.parseResultToMainThread(netSource);

        // concat subscribes to net only after cache completes, and takeFirst stops at the first
        // non-null list, so a usable cached list means no request is sent. A null from the cache,
        // such as an unparsable entry, falls through to the network.
        Observable.concat(cache,net)
                .takeFirst(new Func1<List<Press>, Boolean>() {
                    @Override
                    public Boolean call(List<Press> pressList) {
                        return pressList!=null;
                    }
                })
                .subscribe(new PresenterSubscriber<List<Press>>(getContext(),callback){
                    @Override
                    public void onNext(List<Press> pressList) {
                        if (page==1){
                            // Runs for cached and network lists alike, so a list read from the
                            // cache is written back too.
                            saveCache(pressList,"PressRelease","1",10,TimeUnit.MINUTES);
                        }
                        super.onNext(pressList);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Also runs when takeFirst found no non-null list and completed without
                        // items.
                        callback.ononCompleted();
                    }
                });

    }

    //获取法律政策
    public void getLawGuide(int page,final Callback<List<Press>> callback){
        Observable<Result<List<Press>>> observable=pressApi.getPressGroup("法律政策",page,DEFAULT_PAGE_SIZE);
        ResultOnservableHandler.parseResultToMainThread(observable)
                .subscribe(new PresenterSubscriber<List<Press>>(getContext(),callback));
    }
}
