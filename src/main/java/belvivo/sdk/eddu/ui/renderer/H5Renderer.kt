/*
 * Opens an H5Config's url through Router.open. A config of another type is logged and skipped. A
 * routing exception is logged and reported to UXDetector instead of propagating.
 */
package belvivo.sdk.eddu.ui.renderer

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.uiconfig.H5Config
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.router.Router

class H5Renderer : UIRenderer {
    override fun render(config: UiConfig) {
        if (config !is H5Config) {
            ErrorLogger.error("UXEddu", "Invalid UIConfig type. Expected H5Config.")
            return
        }
        ErrorLogger.debug("UXEddu", "Displaying using H5Config: $config")
        try {
            Router.open(config.url)
        } catch (e: Exception) {
            ErrorLogger.error("UXEddu", "Error opening URL: $e")
            UXDetector.event("Y1003345")
        }
    }
}
