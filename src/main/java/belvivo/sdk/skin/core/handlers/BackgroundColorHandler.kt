/*
 * Recolors the solid fill of a view's GradientDrawable background, taking the skin's color for the
 * resource name first and the default color resource id tagged on the view second; any other kind
 * of background is only logged.
 */
package belvivo.sdk.skin.core.handlers

import android.graphics.drawable.GradientDrawable
import android.view.View
import belvivo.sdk.log.ErrorLogger
import belvivo.sdk.skin.R
import belvivo.sdk.skin.core.SkinResource

class BackgroundColorHandler : SkinTypeHandler {
    
    override fun handleSkinType(view: View, skinName: String?, resourceName: String) {
        // 获取默认背景颜色资源ID，如果没有设置默认值，则返回null
        val defaultBackgroundColorResId = view.getTag(R.id.skin_default_background_color_res_id) as? Int

        // 获取View的背景Drawable
        val drawable = view.background?.mutate()
        // The mutate() above gives this view its own drawable state, so setColor does not recolor
        // other views that share the same drawable resource.
        if (drawable is GradientDrawable) {
            // 先尝试获取皮肤颜色资源，如果获取不到，再使用默认值资源，都没有则不进行替换
            val finalBackgroundColor = SkinResource.getColor(skinName, resourceName)
                ?: defaultBackgroundColorResId?.takeIf { it != 0 }?.let { view.resources.getColor(it) }
            // 设置GradientDrawable的颜色
            if (finalBackgroundColor == null) {
                return
            }
            drawable.setColor(finalBackgroundColor)
            // 重新设置背景，确保系统应用更改
            view.background = drawable
        } else {
            ErrorLogger.log("UXSkin", "背景不是GradientDrawable或没有设置，无法修改solid颜色")
        }
    }
}
