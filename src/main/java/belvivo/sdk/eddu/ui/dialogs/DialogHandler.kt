/*
 * Common entry point for showing a dialog from a DialogConfig.
 */
package belvivo.sdk.eddu.ui.dialogs

interface DialogHandler {
    fun show(uiConfig: belvivo.sdk.eddu.uiconfig.DialogConfig)
}
