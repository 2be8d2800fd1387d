/*
 * Shows an info dialog for an InfoDialogConfig on the current activity. show checks the config
 * type, puts the configured buttons into the left and right slots, and calls showInfoDialog.
 * showInfoDialog opens the dialog through DialogHelper and logs a display event.
 * InfoDialogCallback holds the buttons, the config and the InfoDialog returned by DialogHelper, so
 * on click it can dismiss the dialog and open a button's action URL through Router.
 */
package belvivo.sdk.eddu.ui.dialogs

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.eddu.uiconfig.ButtonConfig
import belvivo.sdk.eddu.uiconfig.DialogConfig
import belvivo.sdk.eddu.uiconfig.InfoDialogConfig
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.router.Router
import belvivo.sdk.track.Tracker
import belvivo.sdk.ui.dialog.DialogHelper
import belvivo.sdk.ui.dialog.impl.InfoDialog

class InfoDialogHandler: DialogHandler {
    override fun show(uiConfig: DialogConfig) {
        if (uiConfig is InfoDialogConfig) {
            ErrorLogger.info("UXEddu","用信息对话框来显示了: $uiConfig")
            val activity = ActivityStateMonitor.getCurrentActivity()
            if (activity != null) {
                val buttons = uiConfig.buttons
                var firstButton: ButtonConfig?
                var secondButton: ButtonConfig?
                // 未配置按钮时只显示一个"我知道了"按钮
                if (buttons.isNullOrEmpty()) {
                    firstButton = null
                    secondButton = ButtonConfig("我知道了", null)
                } else if (buttons.size == 1) {
                    firstButton = null
                    secondButton = buttons[0]
                } else if (buttons.size >= 2) {
                    firstButton = buttons[0]
                    secondButton = buttons[1]
                }
                else{
                    firstButton = null
                    secondButton = null
                }
                showInfoDialog(activity, uiConfig, firstButton, secondButton)
            }
        } else {
            ErrorLogger.warn("UXEddu", "传入的UI配置类型不符，期望 InfoDialogConfig，但收到 ${uiConfig::class.java.simpleName}")
        }
    }
    /**
     * 显示信息对话框
     *
     * @param activity 当前活动
     */
    private fun showInfoDialog(activity: Activity, config: InfoDialogConfig, firstButton: ButtonConfig?, secondButton: ButtonConfig?) {
        val infoCallBack = InfoDialogCallback(firstButton, config, secondButton)
        // The callback is built before the dialog exists, so its dialog field is set from the
        // return value. Until then, dismiss calls in the callback do nothing. The flag passed from
        // autoClose is true only when autoClose equals 1.
        infoCallBack.dialog = DialogHelper.showMessageDialog(activity,
            config!!.title,
            config.message,
            firstButton?.text,
            secondButton?.text,
            false,
            false,
            config!!.autoClose == 1,
            infoCallBack)
        Tracker.trackEvent("Y1003350", null, mapOf("param1" to config.message))
    }

    class InfoDialogCallback(private val firstButton: ButtonConfig?, private val config: InfoDialogConfig?, private val secondButton: ButtonConfig?):InfoDialog.ClickListener{
        var dialog: InfoDialog? = null

        override fun onCancel() {
            dialog?.dismiss()
        }

        /**
         * The left click opens its URL without dismissing the dialog. Only cancel and the right
         * click dismiss it through the stored dialog.
         */
        override fun onLeftClick(content: String?) {
            firstButton?.actionUrl?.let{
                Router.open(it)
            }
            Tracker.trackEvent("Y1003351", null, mapOf("param1" to config?.message))
        }

        override fun onRightClick(content: String?) {
            dialog?.dismiss()
            secondButton?.actionUrl?.let{
                Router.open(it)
            }
            Tracker.trackEvent("Y1003352", null, mapOf("param1" to config?.message))
        }

    }


}
