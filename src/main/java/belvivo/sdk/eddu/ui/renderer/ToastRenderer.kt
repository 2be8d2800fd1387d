/*
 * Shows a ToastConfig's message via ToastUtil.showMessage; any other config type is logged as an
 * error and nothing is shown.
 */
package belvivo.sdk.eddu.ui.renderer

import belvivo.cccx.ui.ui.views.ToastUtil
import belvivo.sdk.eddu.uiconfig.ToastConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.ErrorLogger

class ToastRenderer : UIRenderer {
    override fun render(config: UiConfig) {
        if (config !is ToastConfig) {
            ErrorLogger.error("UXEddu", "Invalid UIConfig type. Expected ToastConfig.")
            return
        }

        ErrorLogger.debug("UXEddu", "Toast dialog display~~")
        ToastUtil.showMessage(config.message)
    }
}
