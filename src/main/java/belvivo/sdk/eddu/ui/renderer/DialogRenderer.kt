/*
 * Renders a DialogConfig by handing it to a new handler that DialogHandlerFactory picks for its
 * dialogType. Any other config type is logged as an error and ignored.
 */
package belvivo.sdk.eddu.ui.renderer

import belvivo.sdk.eddu.ui.dialogs.DialogHandlerFactory
import belvivo.sdk.eddu.uiconfig.DialogConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.ErrorLogger

class DialogRenderer : UIRenderer {
    override fun render(config: UiConfig) {
        if (config !is DialogConfig) {
            ErrorLogger.error("UXEddu", "Invalid UIConfig type. Expected DialogConfig.")
            return
        }
        ErrorLogger.debug("UXEddu", "Displaying using Dialog: $config")

        // 创建对应的 DialogHandler，并传递配置对象
        val handler = DialogHandlerFactory.createHandler(config.dialogType)
        // 调用处理方法来渲染对话框
        handler.show(config)
    }
}
