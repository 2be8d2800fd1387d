package com.belvivo.rxretrofit.subscriber;

import android.util.Log;

import rx.Subscriber;

/**
 * Receives a plain result: onSuccess with each value, onFailed with an error, onFinish last.
 */
public abstract class ResultSubscriber<T> extends Subscriber<T> {

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailed(-1, String.valueOf(e.getMessage()));
        onFinish();
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    protected abstract void onSuccess(T data);

    protected void onFailed(int code, String message) {
        Log.w("ResultSubscriber", "failed: " + code + " " + message);
    }

    protected void onFinish() {
    }
}
