// Stand-in for GaiaX's template engine (com.alibaba.gaiax, not served by any registry): only the
// members the app calls. A template is one JSON file {layer, css, databinding, js} (see
// GXTemplateInfo); createView turns its layer tree into plain Android views (text -> GXText,
// image -> GXImage, anything else -> LinearLayout), each tagged with its node id; bindData sets the
// texts and images that "databinding.data" binds, sends taps on "databinding.event" nodes to the
// event listener and "databinding.track" objects to the track listener.
package com.alibaba.gaiax

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.context.GXTemplateContext
import com.alibaba.gaiax.render.node.GXNode
import com.alibaba.gaiax.render.view.basic.GXImage
import com.alibaba.gaiax.render.view.basic.GXText
import com.alibaba.gaiax.template.GXStyleConvert
import com.alibaba.gaiax.template.GXTemplateInfo
import com.alibaba.gaiax.utils.evalBinding
import java.util.WeakHashMap

class GXTemplateEngine {

    lateinit var context: Context
    private val contexts = WeakHashMap<View, GXTemplateContext>()

    fun init(context: Context): GXTemplateEngine {
        this.context = context.applicationContext ?: context
        return this
    }

    fun createView(templateItem: GXTemplateItem, size: GXMeasureSize, extendParams: Any?): View? {
        val ctx = GXTemplateContext(templateItem.context, templateItem, size, GXTemplateInfo.createTemplate(templateItem))
        val root = build(ctx, ctx.templateInfo.layer)
        root.layoutParams = ViewGroup.LayoutParams(
            size.width?.toInt() ?: ViewGroup.LayoutParams.MATCH_PARENT,
            size.height?.toInt() ?: ViewGroup.LayoutParams.WRAP_CONTENT)
        contexts[root] = ctx
        return root
    }

    private fun build(ctx: GXTemplateContext, layer: JSONObject): View {
        val id = layer.getString("id") ?: ""
        val css = ctx.templateInfo.css.getJSONObject(id)
        val view = when (layer.getString("type")) {
            "text" -> GXText(ctx.context)
            "image" -> GXImage(ctx.context)
            else -> LinearLayout(ctx.context).apply {
                // Only flex-direction is read for layout here; GaiaX lays nodes out with its
                // flexbox engine from all of their flex properties.
                orientation = if (css?.getString("flex-direction") == "row") LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
                layer.getJSONArray("layers")?.forEach { if (it is JSONObject) addView(build(ctx, it)) }
            }
        }
        view.tag = id
        GXStyleConvert.instance.applyCss(view, css)
        ctx.nodes[id] = GXNode(id, view)
        return view
    }

    internal fun contextOf(view: View): GXTemplateContext? = contexts[view]

    fun bindData(view: View, templateData: GXTemplateData, measureSize: GXMeasureSize?) {
        val ctx = contexts[view] ?: throw IllegalArgumentException("view was not made by createView")
        ctx.templateData = templateData
        val binding = ctx.templateInfo.databinding
        binding.getJSONObject("data")?.forEach { (id, expression) ->
            val node = ctx.nodes[id]?.view
            val value = evalBinding(expression, templateData.data)
            val data = value as? JSONObject ?: JSONObject().fluentPut("value", value)
            when (node) {
                is GXText -> {
                    node.onBindData(data)
                    templateData.dataListener?.onTextProcess(GXTextData(node.text, id, data.getJSONObject("extend"), ctx.templateItem))
                        ?.let { node.text = it }
                }
                is GXImage -> node.onBindData(data)
            }
        }
        binding.getJSONObject("event")?.forEach { (id, expression) ->
            val params = evalBinding(expression, templateData.data) as? JSONObject
            ctx.nodes[id]?.view?.setOnClickListener { v ->
                templateData.eventListener?.onGestureEvent(GXGesture(id, v, params, ctx.templateItem))
                track(ctx, id) { listener, track -> listener.onManualClickTrackEvent(track) }
            }
        }
    }

    private fun track(ctx: GXTemplateContext, id: String?, send: (GXITrackListener, GXTrack) -> Unit) {
        val data = ctx.templateData ?: return
        val listener = data.trackListener ?: return
        ctx.templateInfo.databinding.getJSONObject("track")?.forEach { (nodeId, expression) ->
            if (id == null || id == nodeId) {
                send(listener, GXTrack(nodeId, ctx.nodes[nodeId]?.view, evalBinding(expression, data.data) as? JSONObject))
            }
        }
    }

    /** Sends the exposure track of every node that has one. */
    fun onAppear(view: View) {
        contexts[view]?.let { track(it, null) { listener, track -> listener.onManualExposureTrackEvent(track) } }
    }

    fun onDisappear(view: View) {
        contexts[view]?.nodes?.values?.forEach { it.propAnimatorSet?.cancel() }
    }

    class GXTemplateItem(val context: Context, val bizId: String, val templateId: String)

    class GXMeasureSize(val width: Float?, val height: Float?)

    class GXTemplateData(val data: JSONObject) {
        var dataListener: GXIDataListener? = null
        var eventListener: GXIEventListener? = null
        var trackListener: GXITrackListener? = null
    }

    class GXTextData(val text: CharSequence?, val nodeId: String, val extendData: JSONObject?, val templateItem: GXTemplateItem)

    class GXGesture(val nodeId: String, val view: View, val eventParams: JSONObject?, val templateItem: GXTemplateItem) {
        /**
         * This stub always reports "tap", since its views only get click listeners; GaiaX also
         * reports long presses as gestures.
         */
        val gestureType = "tap"
    }

    class GXTrack(val nodeId: String, val view: View?, val trackParams: JSONObject?)

    class GXAnimation {
        var state: String? = null
        var nodeId: String? = null
        var view: View? = null
    }

    class GXScroll

    interface GXIDataListener {
        fun onTextProcess(gxTextData: GXTextData): CharSequence?
    }

    interface GXIEventListener {
        fun onGestureEvent(gxGesture: GXGesture)
        fun onAnimationEvent(gxAnimation: GXAnimation)
        fun onScrollEvent(gxScroll: GXScroll)
    }

    interface GXITrackListener {
        fun onManualClickTrackEvent(gxTrack: GXTrack)
        fun onManualExposureTrackEvent(gxTrack: GXTrack)
        fun onTrackEvent(gxTrack: GXTrack)
    }

    companion object {
        private val instance = GXTemplateEngine()
        fun getInstance(): GXTemplateEngine = instance
    }
}
