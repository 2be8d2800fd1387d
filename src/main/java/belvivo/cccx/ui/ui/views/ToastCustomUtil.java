/*
 * A thin front to ToastUtil: info passes the message alone with no icon, while succ and error add
 * a title line and the kit's success or error icon.
 */
package belvivo.cccx.ui.ui.views;

import belvivo.sdk.ui.common.R;

/**
 * Toasts with a title line over the message.
 */
public class ToastCustomUtil {

    public static void info(String message) {
        ToastUtil.showMessage(message);
    }

    public static void succ(String title, String message) {
        ToastUtil.show(title, message, R.drawable.uxui_icon_toast_success);
    }

    public static void error(String title, String message) {
        ToastUtil.show(title, message, R.drawable.uxui_icon_toast_error);
    }
}
