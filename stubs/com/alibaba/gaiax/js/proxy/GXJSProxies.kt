// Stand-in for GaiaX-JS's engine and render proxies (com.alibaba.gaiax.js.proxy, not served by any
// registry). It runs no JS engine: a template's "js" maps handler names (onReady, onReuse, onShow,
// onHide, onDestroy, or a native event's type) to lists of calls {"call": "Module.method", "args",
// "then", "catch"}; each call invokes the registered module's @GXSyncMethod/@GXPromiseMethod method
// by name, its args resolved like bindings against {__instanceId__, data, event}. A failing call is
// reported to the exception listener.
package com.alibaba.gaiax.js.proxy

import android.content.Context
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.GXTemplateEngine
import com.alibaba.gaiax.js.GXJSEngine
import com.alibaba.gaiax.js.api.GXJSBaseModule
import com.alibaba.gaiax.js.api.IGXCallback
import com.alibaba.gaiax.js.api.IGXPromise
import com.alibaba.gaiax.js.api.annotation.GXPromiseMethod
import com.alibaba.gaiax.js.api.annotation.GXSyncMethod
import com.alibaba.gaiax.js.support.JSDataConvert
import com.alibaba.gaiax.utils.evalBinding
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class GXJSEngineProxy {
    private val modules = ConcurrentHashMap<String, GXJSBaseModule>()
    private val nextId = AtomicLong(1)
    private var exceptionListener: GXJSEngine.IJsExceptionListener? = null
    private var started = false

    /**
     * The context is ignored in this stub, whereas GaiaX's proxy uses it to set up its JS engine.
     */
    fun init(context: Context) {}

    fun registerModule(moduleClass: Class<out GXJSBaseModule>) {
        val module = moduleClass.newInstance()
        modules[module.getName()] = module
    }

    fun startDefaultEngine() {
        started = true
    }

    fun setJsExceptionListener(listener: GXJSEngine.IJsExceptionListener) {
        exceptionListener = listener
    }

    fun registerComponent(view: View): Long =
        nextId.getAndIncrement().also { GXJSRenderProxy.getInstance().jsGlobalComponentMap[it] = view }

    fun unregisterComponent(view: View) {
        GXJSRenderProxy.getInstance().jsGlobalComponentMap.values.removeIf { it === view }
    }

    fun onReady(view: View) = runHandler(view, "onReady", null)
    fun onReuse(view: View) = runHandler(view, "onReuse", null)
    fun onShow(view: View) = runHandler(view, "onShow", null)
    fun onHide(view: View) = runHandler(view, "onHide", null)
    fun onDestroy(view: View) = runHandler(view, "onDestroy", null)

    /** data is {"type": handler name, "userData": the event}; every registered component may handle it. */
    fun dispatchNativeEvent(data: JSONObject) {
        val type = data.getString("type") ?: return
        GXJSRenderProxy.getInstance().jsGlobalComponentMap.values.toList()
            .forEach { runHandler(it, type, data.getJSONObject("userData")) }
    }

    private fun runHandler(view: View, name: String, event: Any?) {
        val id = GXJSRenderProxy.getInstance().jsGlobalComponentMap.entries.firstOrNull { it.value === view }?.key ?: return
        val context = GXTemplateEngine.getInstance().contextOf(view) ?: return
        val js = context.templateInfo.template.js?.takeIf { it.isNotBlank() }?.let { JSON.parseObject(it) } ?: return
        val scope = JSONObject().fluentPut("__instanceId__", id).fluentPut("data", context.templateData?.data)
        runCalls(js.getJSONArray(name), scope.fluentPut("event", event))
    }

    private fun runCalls(calls: JSONArray?, scope: JSONObject) {
        calls?.filterIsInstance<JSONObject>()?.forEach { call ->
            try {
                invoke(call, scope)
            } catch (e: Throwable) {
                val cause = (e as? InvocationTargetException)?.targetException ?: e
                exceptionListener?.exception(JSONObject().fluentPut("call", call.getString("call")).fluentPut("message", cause.toString()))
            }
        }
    }

    private fun invoke(call: JSONObject, scope: JSONObject) {
        check(started) { "JS engine not started" }
        val (moduleName, methodName) = call.getString("call").split('.', limit = 2)
        val module = modules[moduleName] ?: throw IllegalArgumentException("no module $moduleName")
        val method = module.javaClass.methods.first {
            it.name == methodName && (it.isAnnotationPresent(GXSyncMethod::class.java) || it.isAnnotationPresent(GXPromiseMethod::class.java))
        }
        val args = evalBinding(call.getJSONArray("args") ?: JSONArray(), scope) as List<*>
        val params = method.parameterTypes.mapIndexed { i, type ->
            if (type == IGXPromise::class.java) promise(call, scope) else JSDataConvert.convert(type, args.getOrNull(i))
        }
        method.invoke(module, *params.toTypedArray())
    }

    private fun promise(call: JSONObject, scope: JSONObject) = object : IGXPromise {
        override fun resolve() = IGXCallback { runCalls(call.getJSONArray("then"), (scope.clone() as JSONObject).fluentPut("event", it)) }
        override fun reject() = IGXCallback { runCalls(call.getJSONArray("catch"), (scope.clone() as JSONObject).fluentPut("event", it)) }
    }

    companion object {
        private val instance = GXJSEngineProxy()
        fun getInstance(): GXJSEngineProxy = instance
    }
}

class GXJSRenderProxy {
    val jsGlobalComponentMap: MutableMap<Long, View> = ConcurrentHashMap()

    fun getView(id: Long): View? = jsGlobalComponentMap[id]

    companion object {
        private val instance = GXJSRenderProxy()
        fun getInstance(): GXJSRenderProxy = instance
    }
}
