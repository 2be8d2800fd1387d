/*
 * Each request reads the mapping list from remote config again and parses every entry. It keeps
 * the configs whose trigger path occurs in the request's encoded path and whose counter is still
 * within its limit. The matches are split by trigger type: BEFOREREQUEST ones are queued to
 * UIScheduler first and may abort the call, and the rest are queued once a response arrives. The
 * counters live in this instance, so a new interceptor starts from zero.
 */
package belvivo.sdk.eddu.core

import belvivo.sdk.config2.RemoteConfigManager
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.EdduSdk
import belvivo.sdk.eddu.models.type.TriggerType
import belvivo.sdk.eddu.parser.UiConfigParser
import belvivo.sdk.eddu.ui.Source
import belvivo.sdk.eddu.ui.UIRequest
import belvivo.sdk.eddu.ui.UIScheduler
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.ErrorLogger
import com.alibaba.fastjson.JSONObject
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * URL mapping: the remote config under EdduSdk.configKey holds {"mappings": [interceptorConfig…]};
 * a request whose path contains a config's trigger.urlPath shows that UI before the request
 * (BEFOREREQUEST, which stops the request when shouldInterrupt is 1) or after its response, at most
 * maxInterceptCount times per process.
 */
class UrlInterceptor : Interceptor {
    private val counts = ConcurrentHashMap<String, Int>()

    private fun matching(path: String): List<UiConfig> = try {
        RemoteConfigManager.getConfig(EdduSdk.configKey)?.getJSONArray("mappings").orEmpty().mapNotNull { entry ->
            UiConfigParser.parse(entry as JSONObject)?.takeIf { config ->
                val trigger = config.trigger ?: return@takeIf false
                val urlPath = trigger.urlPath
                // The counter is raised on every path match before the limit test, and merge keeps
                // the raise atomic across threads. With maxInterceptCount 2, the third matching
                // request sees 3 and is dropped. Configs that share a urlPath share one counter.
                !urlPath.isNullOrEmpty() && path.contains(urlPath) && counts.merge(urlPath, 1, Int::plus)!! <= trigger.maxInterceptCount
            }
        }
    } catch (e: Exception) {
        ErrorLogger.error("UXEddu", "UrlInterceptor: mapping parse failed $e")
        // Any failure drops every mapping for this request, so the request goes on without UI.
        UXDetector.event("Y1003341")
        emptyList()
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val configs = matching(chain.request().url().encodedPath())
        val (before, after) = configs.partition { it.trigger?.triggerType == TriggerType.BEFOREREQUEST }
        before.forEach { UIScheduler.enqueue(UIRequest(it, 10, Source.SDK)) }
        // The UI is queued before the throw, so an interrupted request still shows it. The caller
        // gets the IOException as a failed call.
        if (before.any { it.trigger?.shouldInterrupt == 1 }) {
            throw IOException("request interrupted by eddu: ${chain.request().url()}")
        }
        val response = chain.proceed(chain.request())
        after.forEach { UIScheduler.enqueue(UIRequest(it, 10, Source.SDK)) }
        return response
    }
}
