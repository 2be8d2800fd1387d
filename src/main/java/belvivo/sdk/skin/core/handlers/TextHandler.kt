/*
 * Replaces a TextView's text with the skin's string for the resource name, running it through
 * SkinH5Text formatting when it is rich text, or with the tagged default string resource.
 */
package belvivo.sdk.skin.core.handlers

import android.view.View
import android.widget.TextView
import belvivo.sdk.skin.R
import belvivo.sdk.skin.core.SkinH5Text
import belvivo.sdk.skin.core.SkinResource

class TextHandler : SkinTypeHandler {
    override fun handleSkinType(view: View, skinName: String?, resourceName: String) {
        // 获取默认字符串资源ID
        val defaultStringResId = view.getTag(R.id.skin_default_text_res_id) as? Int

        val skinRich = SkinResource.getText(skinName, resourceName)

        val skinText = if (skinRich != null && SkinH5Text.isRichText(skinRich)) {
            SkinH5Text.formatRichText(skinRich, skinName)
        } else {
            skinRich
        }

        (view as? TextView)?.let {
            val finalText = skinText ?: defaultStringResId?.takeIf { it != 0 }?.let { view.resources.getString(it) }
            // Unlike the color handlers, null is still assigned, so the text is cleared when
            // nothing is found.
            it.text = finalText
        }
    }
}
