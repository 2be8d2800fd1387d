/*
 * Declares one abstract teardown hook, onDestroy, which every concrete subclass must implement.
 */
package com.belvivo.im.imui.mvp;

public abstract class BasePresenter {

    public abstract void onDestroy();

}
