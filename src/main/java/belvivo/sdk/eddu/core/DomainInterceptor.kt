package belvivo.sdk.eddu.core

import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.ui.UIConfigHandler
import belvivo.sdk.log.ErrorLogger
import com.alibaba.fastjson.JSON
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

/**
 * HTTP response events: a JSON reply that carries "interceptorConfig" shows that UI; when
 * UIConfigHandler answers that the reply must not go on, the call fails instead.
 */
class DomainInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.peekBody(1L shl 20).string()
        if (!body.contains("interceptorConfig")) {
            return response
        }
        val json = try {
            JSON.parseObject(body)
        } catch (e: Exception) {
            ErrorLogger.error("UXEddu", "DomainInterceptor: reply parse failed $e")
            UXDetector.event("Y1003340")
            return response
        }
        if (json.getJSONObject("interceptorConfig") != null && !UIConfigHandler.handleUI(json)) {
            response.close()
            throw IOException("reply held back by eddu: ${chain.request().url()}")
        }
        return response
    }
}
