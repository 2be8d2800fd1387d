/*
 * Opens a dynamic card by building a router URL from a DynamicCardConfig and passing it to
 * Router.open. The path depends on dynamicCardType and containerId is always present. conditionKey
 * and URL-encoded dynamicData are appended only when non-null. An encoding failure is logged,
 * reported to UXDetector and aborts before routing, while a routing failure is only logged.
 */
package belvivo.sdk.eddu.ui.renderer

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.models.type.DynamicCardType
import belvivo.sdk.eddu.uiconfig.DynamicCardConfig
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.router.Router
import java.net.URLEncoder

class DynamicCardRenderer : UIRenderer {
    override fun render(config: UiConfig) {
        if (config !is DynamicCardConfig) {
            ErrorLogger.error("UXEddu", "Invalid UIConfig type. Expected DynamicCardConfig.")
            return
        }
        ErrorLogger.debug("UXEddu", "Displaying using DynamicCard: $config")


        // DynamicData
        val encodedData: String? = try {
            // A null dynamicData gives a null encodedData, and the dynamicData parameter is then left
            // out.
            config.dynamicData?.run {
                // UTF-8 URL encoding keeps the JSON's braces, quotes and ampersands from breaking
                // the query string.
                URLEncoder.encode(toJSONString(), "UTF-8")
            }
        } catch (e: Exception) {
            ErrorLogger.error("UXEddu", "Error encoding dynamic data: $e")
            UXDetector.event("Y1003344")
            return
        }

        // DynamicCardType
        val url = when (config.dynamicCardType) {
            DynamicCardType.PAGE -> "/dynamicView/alertViewController"
            DynamicCardType.DIALOG -> "/dynamicView/alertView"
        }
        val conditionKey = config.conditionKey?.let {
            "&conditionKey=${it}"
        }.orEmpty()
        val dataParam = encodedData?.let {
            "&dynamicData=${it}"
        }.orEmpty()
        // For example, PAGE with containId 5, conditionKey k and no data gives
        // /dynamicView/alertViewController?containerId=5&conditionKey=k.
        val fullUrl = "$url?containerId=${config.containId}$conditionKey$dataParam"
        ErrorLogger.debug("UXEddu", "Dynamic_URL: $fullUrl")
        try {
            Router.open(fullUrl)
        } catch (e: Exception) {
            ErrorLogger.error("UXEddu", "Error opening URL: $e")
        }
    }

}
