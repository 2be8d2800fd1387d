// Stand-in for GaiaX's basic node views (com.alibaba.gaiax.render.view.basic, not served by any
// registry): the text view and image view that the stand-in engine makes for "text" and "image"
// nodes, and the image view interface that custom image views implement.
package com.alibaba.gaiax.render.view.basic

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.context.GXTemplateContext
import com.alibaba.gaiax.render.utils.GXAccessibilityUtils
import com.alibaba.gaiax.template.GXCss
import java.net.URL

open class GXText(context: Context) : TextView(context) {
    open fun onBindData(data: JSONObject?) {
        text = data?.getString("value") ?: ""
    }
}

interface GXIImageView {
    fun onBindData(data: JSONObject?)
    fun setImageStyle(gxTemplateContext: GXTemplateContext, gxCss: GXCss)
    fun setRoundCornerBorder(borderColor: Int, borderWidth: Float, radius: FloatArray)
    fun setRoundCornerRadius(radius: FloatArray)
    fun onResetData()
}

/** Shows "local:name" (drawable or mipmap), an http(s) URL (fetched off the main thread) or a file path. */
open class GXImage(context: Context) : ImageView(context) {
    var source: String? = null
        private set

    open fun onBindData(data: JSONObject?) {
        val src = data?.getString("value")?.trim()
        source = src
        GXAccessibilityUtils.accessibilityOfImage(this, data)
        when {
            src.isNullOrEmpty() -> setImageDrawable(null)
            src.startsWith("local:") -> {
                val name = src.removePrefix("local:")
                val res = resources.getIdentifier(name, "drawable", context.packageName)
                    .takeIf { it != 0 } ?: resources.getIdentifier(name, "mipmap", context.packageName)
                if (res != 0) setImageResource(res) else setImageDrawable(null)
            }
            src.startsWith("http:") || src.startsWith("https:") -> Thread {
                val bitmap = try { URL(src).openStream().use { BitmapFactory.decodeStream(it) } } catch (e: Exception) { null }
                Handler(Looper.getMainLooper()).post { if (source == src && bitmap != null) setImageBitmap(bitmap) }
            }.start()
            else -> setImageBitmap(BitmapFactory.decodeFile(src))
        }
    }
}
