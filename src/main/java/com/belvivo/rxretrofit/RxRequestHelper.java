/*
 * Wraps an Observable with optional lifecycle tracking: the static factories all go through wrap,
 * which applies onMainThread, while the public constructor keeps the observable untouched for
 * callers that scheduled it themselves. A lifecycle set through bindLifecycle or bind before
 * subscribe receives the Subscription, so releasing it unsubscribes the request; binding after
 * subscribe does not reach that earlier request.
 */
package com.belvivo.rxretrofit;

import com.belvivo.rxretrofit.lifecycle.RequestHelper;
import com.belvivo.rxretrofit.lifecycle.RequestHelperOwner;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Wraps a request. The static factories run it on the io scheduler and deliver its result on the
 * main thread; the constructor keeps the observable as given. A bound lifecycle cancels the
 * request when released.
 */
public class RxRequestHelper<T> {
    private final Observable<T> observable;
    /**
     * Null until bound; subscribe then returns the Subscription without tracking it.
     */
    private RequestHelper lifecycle;

    public RxRequestHelper(Observable<T> observable) {
        this.observable = observable;
    }

    public static <T> RxRequestHelper<T> wrap(Observable<T> observable) {
        return new RxRequestHelper<>(onMainThread(observable));
    }

    public static <T> RxRequestHelper<T> request(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> RxRequestHelper<T> create(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> RxRequestHelper<T> from(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> RxRequestHelper<T> schedule(Observable<T> observable) {
        return wrap(observable);
    }

    public static <T> RxRequestHelper<T> applySchedulers(Observable<T> observable) {
        return wrap(observable);
    }

    /**
     * subscribeOn(io) starts the work off the main thread, unsubscribeOn(io) keeps cancellation
     * off it as well, and observeOn(mainThread) delivers every callback, onError included, on the
     * UI thread.
     */
    protected static <T> Observable<T> onMainThread(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public RxRequestHelper<T> bindLifecycle(RequestHelperOwner owner) {
        lifecycle = owner.getRequestHelper();
        return this;
    }

    /**
     * Protected so subclasses can pass a RequestHelper subtype such as RxManager; a later call
     * replaces the earlier binding.
     */
    protected void bind(RequestHelper lifecycle) {
        this.lifecycle = lifecycle;
    }

    /**
     * Subscriptions made directly on this observable are not added to the bound lifecycle.
     */
    public Observable<T> toObservable() {
        return observable;
    }

    public Subscription subscribe(Subscriber<? super T> subscriber) {
        Subscription subscription = observable.subscribe(subscriber);
        if (lifecycle != null) {
            lifecycle.add(subscription);
        }
        return subscription;
    }
}
