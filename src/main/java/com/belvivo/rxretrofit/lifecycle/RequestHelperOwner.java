package com.belvivo.rxretrofit.lifecycle;

/**
 * A screen whose requests end with it.
 */
public interface RequestHelperOwner {

    RequestHelper getRequestHelper();
}
