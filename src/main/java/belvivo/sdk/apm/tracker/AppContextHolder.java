package belvivo.sdk.apm.tracker;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/** The application context of the APM tracker. */
final class AppContextHolder {

    private AppContextHolder() {
    }

    static Context getContext() {
        return CommonUtil.getContext();
    }
}
