package belvivo.sdk.ui.common;

import android.app.Application;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * The application the UI kit reads its resources and system services from: the SDKs' shared
 * application context.
 */
public class UiCommonApp {

    public static Application getApp() {
        return (Application) CommonUtil.getContext();
    }
}
