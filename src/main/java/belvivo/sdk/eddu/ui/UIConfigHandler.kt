/*
 * Parses the payload's interceptorConfig into a UI config and, when one results, queues it with
 * UIScheduler as an SDK request at priority 10. The result is false only when a config was parsed
 * and shouldPassThrough is 1. A null config or any exception returns true.
 */
package belvivo.sdk.eddu.ui

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.parser.UiConfigParser
import belvivo.sdk.log.ErrorLogger
import com.alibaba.fastjson.JSONObject

object UIConfigHandler {
    fun handleUI(jsonObject: JSONObject): Boolean {
        try {

            val interceptorConfig = jsonObject.getJSONObject("interceptorConfig")

            val uiConfig = UiConfigParser.parse(interceptorConfig)
            if (uiConfig != null) {
                UIScheduler.enqueue(
                    UIRequest(config = uiConfig,
                        priority = 10,
                        source = Source.SDK)
                )
                // Fastjson's getIntValue yields 0 for a missing key, so an absent flag also
                // returns true.
                return (interceptorConfig.getIntValue("shouldPassThrough") != 1)
            }
            return true // 如果 uiConfig 是 null，不处理，继续执行后续逻辑
        } catch (e: Exception) {
            e.printStackTrace()
            ErrorLogger.error("UXEddu", "UIConfigHandler：handleUI解析失败")
            // Failures are logged and reported, then treated like the no-config case by returning
            // true.
            UXDetector.event("Y1003339")
            return true
        }
    }
}
