/*
 * Supplies the RxManager whose clear() cancels requests bound through ObservableWrapper.bindTo.
 */
package com.belvivo.rxretrofit.lifecycle;

public interface RxManagerProvider {

    RxManager getRxManager();
}
