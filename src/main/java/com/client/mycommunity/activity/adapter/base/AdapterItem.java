package com.client.mycommunity.activity.adapter.base;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * One row view for CommonAdapter: created once per new row, finds its views once, then is bound
 * again on each reuse.
 */
public interface AdapterItem<T> {
    @LayoutRes
    int getLayoutResId();//which layout resoucre you want to use

    boolean onItemClickable();//whether the item reacts to clicks

    OnItemClickListener<T> onItemClickItemListener();//get the listener

    void onFindView(View view);//find view here

    void onBindView(T model, int position);//use model to update the view
}
