/*
 * Base for presenters that holds an Android Context, tracks Cancelable tasks so onDestroy can stop
 * them together, and reads or writes Gson-serialised results through JsonCache. getCache and
 * saveCache each build a JsonCache from a path, key and lifetime. A caller must pass the same
 * values to both to read back what it stored.
 */
package com.client.mycommunity.activity.core.presenter;

import android.content.Context;

import com.client.mycommunity.activity.core.cache.JsonCache;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

public class BasePresenter {
    private Context context;
    /**
     * Tasks registered by subclasses; entries stay in the list after onDestroy cancels them.
     */
    private List<Cancelable> cancelableCache;

    public BasePresenter(Context context){
        this.context=context;
        cancelableCache= new ArrayList<Cancelable>();
    }

    public Context getContext(){
        return context;
    }

    public void addCancelableCache(Cancelable cancelable){
        if (cancelable!=null){
            cancelableCache.add(cancelable);
        }
    }

    public void removeCancelableFromCache(Cancelable cancelable){
        if (cancelable!=null && cancelableCache.contains(cancelable)){
            cancelableCache.remove(cancelable);
        }
    }

    public void onDestroy(){
        // Tasks that are already cancelled are skipped, and the list is not cleared, so a second
        // onDestroy call only re-checks them.
        for (int i=0;i<cancelableCache.size();i++){
            Cancelable cancelable=cancelableCache.get(i);
            if (!cancelable.isCancel()){
                cancelable.cancel();
            }
        }
    }

    /**
     * type is the full type of T, such as new TypeToken<List<Press>>(){}.getType(), since T itself
     * is erased at run time.
     */
    public  <T> Observable<T> getCache(String path, String key, long invalidTime, TimeUnit timeUnit, final Type type){
        // The cache is read when getCache is called, not when the Observable is subscribed. A
        // parse failure is swallowed and emits null rather than an error.
        JsonCache jsonCache=new JsonCache(getContext(),path,key,invalidTime,timeUnit);
        String json=jsonCache.get();
        return Observable.just(json).map(new Func1<String, T>() {
            @Override
            public T call(String s) {
                Gson gson=new Gson();
                T t=null;
                try {
                    t=gson.fromJson(json,type);
                }catch (Exception e){
                }
                return t;
            }
        });
    }

    public <T> void saveCache(T t,String path,String key,long invalidTime,TimeUnit timeUnit){
        JsonCache jsonCache=new JsonCache(getContext(),path,key,invalidTime,timeUnit);
        Gson gson=new Gson();
        String json=gson.toJson(t);
        jsonCache.save(json);
    }
}
