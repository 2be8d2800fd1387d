/*
 * Applies the current default skin to home and waiting views by looking up colors, drawables and
 * text in UXSkin by key. createEndAddressBorder builds the end-address border as a LayerDrawable:
 * a rounded, stroked background with the skin image pinned to the top-right corner. When no border
 * can be built, a fixed drawable is used instead. The warning pop gets its text, text color and
 * icon from the skin, and the bottom card is handed to UXSkin.setSkin.
 */
package cn.gartania.business.config

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import belvivo.sdk.basis.tool.utils.SizeUtil
import belvivo.sdk.skin.UXSkin
import cn.gartania.business.R
import cn.gartania.business.view.MiddleView

object SkinViewHelper {

    @JvmStatic
    fun applyEndAddressBorder(view: TextView){
        val skinName = UXSkin.getDefaultSkinName()
        val color = UXSkin.getColor(skinName, "gw_home_end_address_border_color")
        val endImg = UXSkin.getDrawable(skinName, "gw_home_end_address_border_right_img")

        val layerDrawable = createEndAddressBorder(view.context, color, endImg)
        // createEndAddressBorder returns null when the skin gives no color or no image, so the
        // bundled rectangle drawable is used instead.
        view.background = layerDrawable ?: view.resources.getDrawable(R.drawable.bs_bg_shap_rect_8_ffe9edf2)
    }

    @JvmStatic
    fun applyWarnPopSkin(view: MiddleView) {
        val skinName = UXSkin.getDefaultSkinName()
        // Any exception while skinning the pop is printed and swallowed. Steps done before it stay
        // applied.
        try {
            view.apply {
                findViewById<TextView>(R.id.tv_warn)?.apply {
                    text = UXSkin.getText(skinName, "gw_home_map_pop_warn_text")
                    UXSkin.getColor(skinName, "gw_home_map_pop_warn_text_color")?.let {
                        setTextColor(it)
                    }
                }
                findViewById<ImageView>(R.id.iv_warn)?.setImageDrawable(UXSkin.getDrawable(skinName, "gw_home_map_pop_warn_icon"))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun applyWaitBottomCardSkin(bottomView: View){
        UXSkin.setSkin(bottomView, UXSkin.getDefaultSkinName(), "gw_wait_bottom_card_bg")
    }

    @SuppressLint("UseCompatLoadingForDrawables", "NewApi")
    fun createEndAddressBorder(context: Context,color: Int?, imageDrawable: Drawable?):LayerDrawable? {
        // imageDrawable decides whether a border is built and supplies the icon layer.
        if(color==null || imageDrawable==null) {
            return null
        } else {
            val background = GradientDrawable()
            background.cornerRadius = dpToPx(8).toFloat();
            background.setColor(Color.parseColor("#F1F4F8"))
            background.setStroke(dpToPx(1), color)

            imageDrawable.setBounds(0,0, dpToPx(91), dpToPx(28))
            val layerArrayDrawable = arrayOf(
                background,
                imageDrawable,
            )
            val layerDrawable = LayerDrawable(layerArrayDrawable)
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.icon);
            // Layer 1, the skin image, is pinned to the end and top edges and sized to 91 by 28 dp
            // instead of being stretched over the background.
            layerDrawable.setLayerGravity(1, Gravity.END or Gravity.TOP)
            layerDrawable.setLayerSize(1, dpToPx(91), dpToPx(28))
            return  layerDrawable
        }

    }
    fun dpToPx(dp: Int): Int {
        return SizeUtil.dpToPx(dp.toFloat())
    }
}
