/*
 * Image view that shows a fixed night-background drawable from the default skin and sets its
 * height from its width.
 */
package cn.gartania.business.view

import android.content.Context
import android.util.AttributeSet
import belvivo.sdk.skin.UXSkin
import belvivo.sdk.skin.core.config.SkinType
import belvivo.sdk.uximage.UXImageLoader
import belvivo.sdk.uximage.UXImageView

class MapTopMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : UXImageView(context, attrs, defStyle) {

    /**
     * The image is loaded once, at construction, by skin path.
     */
    init {
        UXImageLoader.with(this).path(UXSkin.getPath(SkinType.DRAWABLE, UXSkin.getDefaultSkinName(), "gw_service_top_night_bg")).staticImage(true).show()
    }

    /**
     * 6 / 3.2 = 1.875 units of width per unit of height.
     */
    private val aspectRatio = 6f / 3.2f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The height follows the measured width at a fixed aspect ratio
        val width = measuredWidth
        // Example: a measured width of 1080 px gives 1080 / 1.875 = 576 px. The parent's height
        // spec is not used.
        val height = (width / aspectRatio).toInt()

        setMeasuredDimension(width, height)
    }
}
