/*
 * Applies a skinned image to a view, taking the skin's entry for the resource name first and the
 * default drawable resource id tagged on the view second. UXImageView is fed through the image
 * loader, either the skin file path or the default resource. Other views receive a Drawable, as
 * image content for ImageView and as background otherwise.
 */
package belvivo.sdk.skin.core.handlers

import android.view.View
import android.widget.ImageView
import belvivo.sdk.skin.R
import belvivo.sdk.skin.core.SkinResource
import belvivo.sdk.uximage.UXImageLoader
import belvivo.sdk.uximage.UXImageView

class DrawableHandler : SkinTypeHandler {
    override fun handleSkinType(view: View, skinName: String?, resourceName: String) {
        val defaultDrawableResId = view.getTag(R.id.skin_default_drawable_res_id) as? Int

        // UXImageView 通过图片加载器加载皮肤文件或默认资源
        if (view is UXImageView) {
            var findSkin = false
            val skinFile = SkinResource.getDrawablePath(skinName, resourceName)
            if (skinFile != null) {
                UXImageLoader.with(view)
                    .loadFile(skinFile)
                    .setOption(2147483645)
                    .show()

                findSkin = true
            }

            if (!findSkin) {
                // A missing tag or a tag of 0 loads nothing, leaving the current image in place.
                val defaultId = defaultDrawableResId.takeIf { it != 0 }

                if (defaultId != null) {
                    UXImageLoader.with(view)
                        .loadResource(defaultId)
                        .setOption(2147483645)
                        .show()
                }
            }
        } else {
            val drawable = SkinResource.getDrawable(skinName, resourceName) ?: defaultDrawableResId
                ?.takeIf { it != 0 }
                ?.let { view.resources.getDrawable(it, null) }

            // If neither source gives a drawable, null is still assigned here, which clears the
            // image or background.
            if (view is ImageView) {
                view.setImageDrawable(drawable)
            } else {
                view.background = drawable
            }
        }
    }
}
