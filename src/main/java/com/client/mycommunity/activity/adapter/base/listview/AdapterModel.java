/*
 * Wraps a content object together with a type string, so one list can hold items of several kinds;
 * the list adapter reads the type to choose a view and the content to bind it. Instances come from
 * the static factories, because the constructor is protected.
 */
package com.client.mycommunity.activity.adapter.base.listview;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AdapterModel {

    protected String mType;
    protected Object mContentModel;

    protected AdapterModel(){}

    public String getItemType() {
        return mType;
    }

    public Object getItemModel() {
        return mContentModel;
    }

    public static List<AdapterModel> createModels(List<?> contents, @NonNull String type) {
        List<AdapterModel> adapterModels = new ArrayList<>();
        AdapterModel adapterModel;
        // A null contents list gives an empty result; every element, including null ones, gets the
        // same type.
        int len = contents == null ? 0: contents.size();
        for(int i=0; i<len; i++) {
            Object object = contents.get(i);
            adapterModel = new AdapterModel();
            adapterModel.mType = type;
            adapterModel.mContentModel = object;
            adapterModels.add(adapterModel);
        }
        return adapterModels;
    }

    public static AdapterModel createModel(Object content, @NonNull String type) {
        AdapterModel adapterModel = new AdapterModel();
        adapterModel.mContentModel = content;
        adapterModel.mType = type;
        return adapterModel;
    }

    public static AdapterModel createModel(Object content) {
        if(content == null) {
            Log.d(AdapterModel.class.getSimpleName(),"createModel接收到了一个null参数");
            return null;
        }
        // The runtime class name serves as the type, so all contents of one class are treated as
        // one view type.
        return createModel(content,content.getClass().getName());
    }

}
