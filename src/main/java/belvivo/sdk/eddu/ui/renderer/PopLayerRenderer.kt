/*
 * Shows a PopLayerConfig's url through a new PopPlayerManager on the activity that
 * ActivityStateMonitor reports as current. A config of the wrong type is logged and dropped.
 * Exceptions from creating or showing the pop layer are logged and reported to UXDetector, not
 * rethrown.
 */
package belvivo.sdk.eddu.ui.renderer

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.uiconfig.PopLayerConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.popplayer.PopPlayerManager

class PopLayerRenderer : UIRenderer {

    private fun showPopLayer(url: String) {
        try {
            val popPlayer = PopPlayerManager()
            popPlayer.showPopPlayer(ActivityStateMonitor.getCurrentActivity(), url, 6000)
        } catch (e: Exception) {
            ErrorLogger.error("UXEddu", "PopLayer预加载")
            UXDetector.event("Y1003345")
            return
        }
    }

    override fun render(config: UiConfig) {
        if (config !is PopLayerConfig) {
            ErrorLogger.error("UXEddu", "Invalid UIConfig type. Expected PopLayerConfig.")
            return
        }
        ErrorLogger.debug("UXEddu", "Displaying using PopLayer: $config")
        showPopLayer(config.url)
    }
}
