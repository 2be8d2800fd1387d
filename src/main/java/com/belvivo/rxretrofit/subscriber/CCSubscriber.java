package com.belvivo.rxretrofit.subscriber;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;

import com.belvivo.rxretrofit.BaseEntity;

import retrofit2.HttpException;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

/**
 * Receives a BaseEntity reply: code 0 goes to onCCSuccess with its data; another code goes to
 * onBizError and, unless that handled it, to onFailed. A failed call or an unreadable reply goes
 * to onHttpOrDataRevertError and, unless handled, to onFailed. onFinish comes last either way.
 * Given a dialog, or an activity and true, a loading dialog shows while the request runs; it is
 * also dismissed when the request is unsubscribed before it ends.
 */
public abstract class CCSubscriber<T> extends Subscriber<BaseEntity<T>> {
    private static final String TAG = "CCSubscriber";

    private final Dialog loadingDialog;

    public CCSubscriber() {
        this((Dialog) null, false);
    }

    public CCSubscriber(boolean showLoading) {
        this((Dialog) null, showLoading);
    }

    public CCSubscriber(Activity activity, boolean showLoading) {
        this(showLoading && activity != null ? new ProgressDialog(activity) : null, showLoading);
    }

    protected CCSubscriber(Dialog dialog, boolean showLoading) {
        loadingDialog = showLoading ? dialog : null;
    }

    @Override
    public void onStart() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
            add(Subscriptions.create(new Action0() {
                @Override
                public void call() {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
            }));
        }
    }

    @Override
    public void onNext(BaseEntity<T> entity) {
        if (entity == null) {
            onError(new IllegalStateException("empty reply"));
        } else if (entity.code == 0) {
            onCCSuccess(entity.data);
        } else if (!onBizError(entity)) {
            onFailed(entity.code, entity.message);
        }
    }

    @Override
    public void onError(Throwable e) {
        int code = e instanceof HttpException ? ((HttpException) e).code() : -1;
        String message = String.valueOf(e.getMessage());
        Log.w(TAG, "request failed: " + code + " " + message);
        if (!onHttpOrDataRevertError(code, message)) {
            onFailed(code, message);
        }
        finish();
    }

    @Override
    public void onCompleted() {
        finish();
    }

    private void finish() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        onFinish();
    }

    protected abstract void onCCSuccess(T data);

    /**
     * Returns true when the code was handled here, so that onFailed is skipped.
     */
    protected boolean onBizError(BaseEntity<T> entity) {
        return false;
    }

    /**
     * Returns true when the failure was handled here, so that onFailed is skipped.
     */
    protected boolean onHttpOrDataRevertError(int code, String message) {
        return false;
    }

    protected void onFailed(int code, String message) {
        Log.w(TAG, "failed: " + code + " " + message);
    }

    protected void onFinish() {
    }
}
