/*
 * Subclasses ParamsInterceptor to carry a DebugNetGateVerification.CapParams supplied at
 * construction and hands it back through getCapParams.
 */
package com.belvivo.im.debug;

import androidx.annotation.NonNull;

import com.belvivo.rxretrofit.interceptor.ParamsInterceptor;

import java.util.HashMap;

public class DebugParamsInterceptor extends ParamsInterceptor {

    /**
     * Assigned only in the constructor and never reassigned in this class.
     */
    private DebugNetGateVerification.CapParams mCapParams;

    public DebugParamsInterceptor(@NonNull DebugNetGateVerification.CapParams capParams) {
        mCapParams = capParams;
    }

    public DebugNetGateVerification.CapParams getCapParams() {
        return mCapParams;
    }

    @Override
    protected HashMap<String, String> decorateParams( HashMap<String, String> rawParams) {
        return null;
    }

}
