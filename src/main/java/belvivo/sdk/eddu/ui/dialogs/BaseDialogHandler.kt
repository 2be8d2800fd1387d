/*
 * Shows a common two-button dialog for a BaseDialogConfig on the current activity. show checks the
 * config type, picks the left and right buttons from the configured list and passes them to
 * showBaseDialog, which opens the dialog through DialogHelper and logs a display event.
 * ButtonCallback keeps the chosen buttons and the config, so each click opens that button's action
 * URL, if it has one, through Router and logs a click event with the dialog message.
 */
package belvivo.sdk.eddu.ui.dialogs

import android.app.Activity
import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.eddu.uiconfig.ButtonConfig
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.router.Router
import belvivo.sdk.track.Tracker
import belvivo.sdk.ui.dialog.DialogHelper

class BaseDialogHandler: DialogHandler {

    override fun show(uiConfig: belvivo.sdk.eddu.uiconfig.DialogConfig) {
        if (uiConfig is belvivo.sdk.eddu.uiconfig.BaseDialogConfig) {
            ErrorLogger.info("UXEddu","用基础对话框来显示了: $uiConfig")
            // When no activity is current, nothing is shown and only the info line above is
            // logged.
            val activity = ActivityStateMonitor.getCurrentActivity()
            if (activity != null) {
                val buttons = uiConfig.buttons
                val firstButton: belvivo.sdk.eddu.uiconfig.ButtonConfig?
                val secondButton: belvivo.sdk.eddu.uiconfig.ButtonConfig?
                // 未配置按钮时，左按钮无文字，右按钮显示"我知道了"
                if (buttons.isNullOrEmpty()) {
                    firstButton = belvivo.sdk.eddu.uiconfig.ButtonConfig(null, null)
                    secondButton = belvivo.sdk.eddu.uiconfig.ButtonConfig("我知道了", null)
                } else if (buttons.size == 1) {
                    firstButton = belvivo.sdk.eddu.uiconfig.ButtonConfig(null, null)
                    secondButton = buttons[0]
                } else if (buttons.size >= 2){
                    firstButton = buttons[0]
                    secondButton = buttons[1]
                }
                else{
                    firstButton = null
                    secondButton = null
                }

                showBaseDialog(activity, uiConfig, firstButton, secondButton)
            }
        } else {
            ErrorLogger.warn("UXEddu", "传入的UI配置类型不符，期望 BaseDialogConfig，但收到 ${uiConfig::class.java.simpleName}")
        }
    }


    /**
     * 显示公共对话框
     *
     * @param activity 当前活动
     */
    private fun showBaseDialog(activity: Activity, config: belvivo.sdk.eddu.uiconfig.BaseDialogConfig, firstButton: ButtonConfig?, secondButton: ButtonConfig?) {
        // Any exception from building the listener, showing the dialog or tracking is caught and
        // logged here, so it does not reach the caller of show.
        try {
            val buttonClickListener = ButtonCallback(firstButton, config, secondButton)
            DialogHelper.showCommonDialog(activity, config.title, config.message, firstButton?.text, secondButton?.text, buttonClickListener)
            Tracker.trackEvent("Y1003350", null, mapOf("param1" to config.message))
        } catch (e: Exception) {
            ErrorLogger.error("UXEddu", "在显示对话框时出现异常: ${e.localizedMessage}", e)
        }
    }

    class ButtonCallback(private val firstButton: belvivo.sdk.eddu.uiconfig.ButtonConfig?, private val config: belvivo.sdk.eddu.uiconfig.BaseDialogConfig, private val secondButton: belvivo.sdk.eddu.uiconfig.ButtonConfig?): DialogHelper.ButtonListener(){
        override fun onFirstButtonClick() {
            firstButton?.actionUrl?.let{
                Router.open(it)
            }
            Tracker.trackEvent("Y1003351", null, mapOf("param1" to config.message))
        }

        override fun onSecondButtonClick() {
            secondButton?.actionUrl?.let{
                Router.open(it)
            }
            Tracker.trackEvent("Y1003352", null, mapOf("param1" to config.message))
        }
    }
}
