/*
 * Holds the SDK's process-wide settings as a bitmask of features and exposes them through static
 * calls. init must run first: it records disabled, and when enabled it stores the flags and config
 * key, registers a NettyMessageListener if FUNCTION_QUIK is set, and builds the OkHttp interceptor
 * list. attachInterceptors later adds that list to a RetrofitClient builder. openPushUI parses a
 * JSON payload into a UiConfig and enqueues it with UIScheduler, but only while the SDK is enabled
 * and FUNCTION_PUSH_UI is set.
 */
package belvivo.sdk.eddu

import belvivo.sdk.basis.tool.utils.CommonUtil
import belvivo.sdk.detector.UXDetector
import belvivo.sdk.eddu.core.DomainInterceptor
import belvivo.sdk.eddu.core.NettyMessageListener
import belvivo.sdk.eddu.core.UrlInterceptor
import belvivo.sdk.eddu.parser.UiConfigParser
import belvivo.sdk.eddu.ui.Source
import belvivo.sdk.eddu.ui.UIRequest
import belvivo.sdk.eddu.ui.UIScheduler
import belvivo.sdk.eddu.uiconfig.UiConfig
import belvivo.sdk.log.ErrorLogger
import cn.gartania.commom.base.NettyManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.belvivo.rxretrofit.RetrofitClient
import okhttp3.Interceptor

object EdduSdk {

    /**
     * Each feature is a separate bit, so callers combine them with or; a flags value of 5, for
     * example, enables the URL interceptor and FUNCTION_QUIK.
     */
    private const val FUNCTION_URL_INTERCEPTOR: Int = 1
    private const val FUNCTION_DOMAIN_INTERCEPTOR: Int = 1 shl 1
    private const val FUNCTION_QUIK: Int = 1 shl 2
    private const val FUNCTION_PUSH_UI: Int = 1 shl 3

    var configKey: String = "eddu_url_mapping"
        private set

    var disabled: Boolean = false
        private set

    private var flags: Int = 0
    private val interceptors: MutableList<Interceptor> = ArrayList()
    private var nettyListener: NettyMessageListener? = null

    @JvmStatic
    fun init(flags: Int, configKey: String, disabled: Boolean) {
        // disabled is stored before the early return, so a disabled call keeps the flags and
        // configKey from any earlier call.
        this.disabled = disabled
        if (disabled) {
            return
        }
        this.flags = flags
        this.configKey = configKey
        if ((flags and FUNCTION_QUIK) != 0) {
            registerNettyListener()
        }
        // Each enabled call appends new interceptor instances, and nothing in this object ever
        // removes them from the list.
        if ((flags and FUNCTION_URL_INTERCEPTOR) != 0) {
            interceptors.add(UrlInterceptor())
        }
        if ((flags and FUNCTION_DOMAIN_INTERCEPTOR) != 0) {
            interceptors.add(DomainInterceptor())
        }
    }

    @JvmStatic
    fun attachInterceptors(retrofitClientBuilder: RetrofitClient.Builder) {
        if (disabled) {
            return
        }
        // Interceptors are added in list order, URL before domain, as init appended them.
        for (interceptor in getInterceptors()) {
            retrofitClientBuilder.addInterceptor(interceptor)
        }
    }

    private fun getInterceptors(): List<Interceptor> {
        if (disabled) {
            return emptyList()
        }
        return interceptors
    }

    @JvmStatic
    fun startIfNeeded() {
        // This uses the flags saved by the last enabled init; before any such call flags is 0 and
        // nothing is registered.
        if ((flags and FUNCTION_QUIK) != 0) {
            registerNettyListener()
        }
    }

    @JvmStatic
    fun openPushUI(jsonString: String) {
        if (!canShowPushUI()) {
            return
        }
        try {
            val interceptorConfig = JSON.parseObject(jsonString).getJSONObject("interceptorConfig") ?: return
            if (interceptorConfig.containsKey("buttons")) {
                val buttonObject = interceptorConfig.get("buttons")
                if (buttonObject is JSONArray) {
                    // Each button entry is parsed again from its string form into a JSONObject,
                    // and the array is replaced by that list before parsing.
                    val buttonsArray = interceptorConfig.getJSONArray("buttons")
                    val buttons = ArrayList<JSONObject>()
                    for (index in 0 until buttonsArray.size) {
                        val buttonJson: JSONObject = JSON.parseObject(buttonsArray.getString(index))
                        buttons.add(buttonJson)
                    }
                    interceptorConfig.put("buttons", buttons)
                }
            }
            // A payload that UiConfigParser cannot turn into a config is dropped silently.
            val uiConfig = UiConfigParser.parse(interceptorConfig) ?: return
            showPushUI(uiConfig)
        } catch (e: Exception) {
            // Parse or scheduling failures are logged and reported as a detector event instead of
            // propagating to the caller.
            ErrorLogger.log("UXEddu", "openPushUI error: $e")
            UXDetector.event("Y1003342")
        }
    }

    private fun showPushUI(uiConfig: UiConfig) {
        if (!canShowPushUI()) {
            return
        }
        val request = UIRequest(uiConfig, 10, Source.SDK)
        UIScheduler.enqueue(request)
    }

    private fun registerNettyListener() {
        // One listener instance is reused, and it is removed before being added, so repeated calls
        // re-add the same object rather than a new one.
        if (nettyListener == null) {
            nettyListener = NettyMessageListener()
        }
        NettyManager.getInstance(CommonUtil.getContext()).removeListener(nettyListener)
        NettyManager.getInstance(CommonUtil.getContext()).addListener(nettyListener)
    }

    private fun canShowPushUI(): Boolean {
        return !disabled && (flags and FUNCTION_PUSH_UI) != 0
    }
}
