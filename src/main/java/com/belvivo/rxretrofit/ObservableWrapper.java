package com.belvivo.rxretrofit;

import com.belvivo.rxretrofit.lifecycle.RxManagerProvider;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * The pay screens' form of RxRequestHelper: bindTo and bindLifecycle end the request with the
 * screen's RxManager, and execute subscribes.
 */
public class ObservableWrapper<T> extends RxRequestHelper<T> {

    private ObservableWrapper(Observable<T> observable) {
        super(observable);
    }

    public static <T> ObservableWrapper<T> wrap(Observable<T> observable) {
        return new ObservableWrapper<>(onMainThread(observable));
    }

    public ObservableWrapper<T> bindTo(RxManagerProvider provider) {
        bind(provider.getRxManager());
        return this;
    }

    public ObservableWrapper<T> bindLifecycle(RxManagerProvider provider) {
        return bindTo(provider);
    }

    public Subscription execute(Subscriber<? super T> subscriber) {
        return subscribe(subscriber);
    }
}
