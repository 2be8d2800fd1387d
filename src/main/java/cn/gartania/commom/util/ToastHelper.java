/*
 * Thin static wrappers that send error, plain and success messages to ToastUtil's matching toast
 * styles.
 */
package cn.gartania.commom.util;

import belvivo.cccx.ui.ui.views.ToastUtil;

public class ToastHelper {

    public static void showError(String msg) {
        ToastUtil.error(msg);
    }

    public static void showMessage(String msg) {
        ToastUtil.showMessage(msg);
    }

    public static void showSuccess(String msg) {
        ToastUtil.succ(msg);
    }
}
