/*
 * Sets a TextView's text color from the skin's color for the resource name, falling back to the
 * default color resource id tagged on the view.
 */
package belvivo.sdk.skin.core.handlers

import android.view.View
import android.widget.TextView
import belvivo.sdk.skin.R
import belvivo.sdk.skin.core.SkinResource

class TextColorHandler : SkinTypeHandler {
    
    /**
     * With no skin color and no tag, or a tag of 0, the color is left unchanged; views that are
     * not TextView are ignored.
     */
    override fun handleSkinType(view: View, skinName: String?, resourceName: String) {
        // 获取默认字体颜色资源ID
        val defaultTextColorResId = view.getTag(R.id.skin_default_text_color_res_id) as? Int
        
        // 获取皮肤颜色资源，如果获取不到则使用默认字体颜色资源
        val finalTextColor = SkinResource.getColor(skinName, resourceName)
            ?: defaultTextColorResId?.takeIf { it != 0 }?.let { view.resources.getColor(it) }
        // 如果找到了字体颜色，设置给TextView
        if (finalTextColor != null) {
            (view as? TextView)?.setTextColor(finalTextColor)
        }
    }
}
