package com.belvivo.rxretrofit.lifecycle;

/**
 * The request lifecycle of the pay screens; clear() cancels their requests.
 */
public class RxManager extends RequestHelper {

    public static RxManager create() {
        return new RxManager();
    }

    public void clear() {
        release();
    }
}
