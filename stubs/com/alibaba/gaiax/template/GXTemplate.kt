// Stand-in for GaiaX's template model (com.alibaba.gaiax.template, not served by any registry).
// A template is one JSON file {"layer", "css", "databinding", "js"}:
//   layer:       {"id", "type": "view"|"text"|"image", "flex-direction"? , "layers": [children]}
//   css:         {nodeId: {"width", "height", "padding", "background-color", "color", "font-size",
//                 "font-family", "font-weight", "flex-direction"}}
//   databinding: {"data": {nodeId: expression}, "event": {nodeId: expression}, "track": {nodeId: expression}}
//                where "${a.b}" reads the bound data and name('x', ${a}) calls a function expression;
//   js:          {handlerName: [{"call": "Module.method", "args": [...], "then": [...]}]} (GXJSEngineProxy).
// Template sources registered in GXRegisterCenter are asked first, then assets "<bizId>/<templateId>".
package com.alibaba.gaiax.template

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.GXRegisterCenter
import com.alibaba.gaiax.GXTemplateEngine
import com.alibaba.gaiax.data.assets.GXBinParser

class GXTemplate(
    val id: String,
    val biz: String,
    val version: Int,
    val layer: String,
    val css: String?,
    val databinding: String?,
    val js: String?
)

class GXTemplateInfo(@JvmField val template: GXTemplate) {
    val layer: JSONObject = JSON.parseObject(template.layer)
    val css: JSONObject = template.css?.let { JSON.parseObject(it) } ?: JSONObject()
    val databinding: JSONObject = template.databinding?.let { JSON.parseObject(it) } ?: JSONObject()

    companion object {
        fun createTemplate(templateItem: GXTemplateEngine.GXTemplateItem): GXTemplateInfo {
            val template = GXRegisterCenter.getInstance().templateSources
                .firstNotNullOfOrNull { it.second.getTemplate(templateItem) }
                ?: fromAssets(templateItem)
                ?: throw IllegalArgumentException("template not found: ${templateItem.bizId}/${templateItem.templateId}")
            return GXTemplateInfo(template)
        }

        private fun fromAssets(item: GXTemplateEngine.GXTemplateItem): GXTemplate? {
            val text = try {
                item.context.assets.open("${item.bizId}/${item.templateId}").bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                return null
            }
            val json = GXBinParser.parser(text)
            return GXTemplate(item.templateId, item.bizId, -1, json.getString("layer"), json.getString("css"),
                json.getString("databinding"), json.getString("js"))
        }
    }
}

class GXMode(val scaleType: ImageView.ScaleType)

class GXStyle(val mode: GXMode?)

class GXCss(val style: GXStyle)

class GXColor(private val color: Int) {
    fun value(context: android.content.Context? = null): Int = color

    companion object {
        /**
         * Only strings that Android's Color.parseColor reads give a color in this stub. A CSS form
         * such as rgba(0,0,0,0.5), which GaiaX reads, gives null here, so the color is left unset.
         */
        fun create(value: String): GXColor? = try {
            GXColor(Color.parseColor(value.trim()))
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}

/** A length: "12px", "12pt", "12dp" or "12" are 12 density-independent pixels. */
class GXSize(val valueFloat: Float) {
    val valueInt: Int get() = valueFloat.toInt()

    companion object {
        fun create(value: String): GXSize {
            val number = value.trim().removeSuffix("px").removeSuffix("pt").removeSuffix("dp").toFloat()
            return GXSize(number * Resources.getSystem().displayMetrics.density)
        }
    }
}

class GXStyleConvert {

    fun fontFamily(fontFamily: String): Typeface? =
        GXRegisterCenter.getInstance().extensionFontFamily?.fontFamily(fontFamily)

    fun fontWeight(fontWeight: String): Typeface? =
        if (fontWeight == "bold" || (fontWeight.toIntOrNull() ?: 0) >= 600) Typeface.DEFAULT_BOLD else Typeface.DEFAULT

    private fun dimension(value: String?): Int = when {
        value == null -> ViewGroup.LayoutParams.WRAP_CONTENT
        // In this stub any percentage, 50% as well as 100%, fills the parent. GaiaX itself lays
        // nodes out with flexbox, where a percentage takes that share of the parent.
        value.endsWith("%") -> ViewGroup.LayoutParams.MATCH_PARENT
        else -> GXSize.create(value).valueInt
    }

    internal fun applyCss(view: View, css: JSONObject?) {
        css ?: return
        view.layoutParams = ViewGroup.LayoutParams(dimension(css.getString("width")), dimension(css.getString("height")))
        css.getString("background-color")?.let { GXColor.create(it) }?.let { view.setBackgroundColor(it.value()) }
        css.getString("padding")?.let { GXSize.create(it).valueInt }?.let { view.setPadding(it, it, it, it) }
        if (view is TextView) {
            css.getString("color")?.let { GXColor.create(it) }?.let { view.setTextColor(it.value()) }
            css.getString("font-size")?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_PX, GXSize.create(it).valueFloat) }
            (css.getString("font-family")?.let { fontFamily(it) } ?: css.getString("font-weight")?.let { fontWeight(it) })
                ?.let { view.typeface = it }
        }
    }

    companion object {
        val instance = GXStyleConvert()
    }
}
