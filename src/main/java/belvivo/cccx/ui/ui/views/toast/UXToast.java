/*
 * Shows a plain text message by passing it to ToastUtil.showMessage.
 */
package belvivo.cccx.ui.ui.views.toast;

import belvivo.cccx.ui.ui.views.ToastUtil;

public class UXToast {

    public static void show(String message) {
        ToastUtil.showMessage(message);
    }
}
