/*
 * Adapts an Rx Subscription to Cancelable so BasePresenter can stop it: cancel unsubscribes, and
 * isCancel reports whether it is unsubscribed. create is the public way to build one.
 */
package com.client.mycommunity.activity.core.presenter;

import rx.Subscription;

public class SubscriptionCancelable implements Cancelable {

    private Subscription subscription;

    protected SubscriptionCancelable(Subscription subscription){
        this.subscription=subscription;
    }
    @Override
    public void cancel() {
        subscription.unsubscribe();
    }

    @Override
    public boolean isCancel() {
        return subscription.isUnsubscribed();
    }

    public static SubscriptionCancelable create(Subscription subscription){
        return new SubscriptionCancelable(subscription);
    }
}
