/*
 * Base for actions that tie a Context to a view of type T, which must not be null. Subclasses
 * reach both through the getters and load string resources with getText. onDestroy, also run from
 * finalize, clears both references, so later callbacks that check getActionView() see null and can
 * stop.
 */
package com.client.mycommunity.activity.core.action;

import android.content.Context;
import android.support.annotation.StringRes;

public abstract class Action<T> {
    private Context context;
    private T actionView;

    public Action(Context context, T actionView) {
        if (actionView == null) {
            throw new NullPointerException("actionView must not null");
        }
        this.context = context;
        this.actionView = actionView;
    }

    public T getActionView() {
        return actionView;
    }

    public Context getContext() {
        return context;
    }

    public CharSequence getText(@StringRes int resId) {
        return getContext().getResources().getText(resId);
    }

    public void onDestroy() {
        context = null;
        actionView = null;
    }

    @Override
    protected void finalize() throws Throwable {
        onDestroy();
        super.finalize();
    }
}
