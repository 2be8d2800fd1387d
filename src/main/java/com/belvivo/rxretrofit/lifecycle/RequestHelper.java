package com.belvivo.rxretrofit.lifecycle;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the requests of one screen so that release() cancels all of them.
 */
public class RequestHelper {
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static RequestHelper create() {
        return new RequestHelper();
    }

    public void add(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void release() {
        subscriptions.clear();
    }
}
