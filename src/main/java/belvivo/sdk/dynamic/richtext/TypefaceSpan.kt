/*
 * Puts a given Typeface on the paint for both measuring and drawing. Any bold or italic the
 * paint's previous typeface had but the new one lacks is imitated with fake bold and a skew.
 */
package belvivo.sdk.dynamic.richtext

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * @description  : FontWeights && FontFamily && Normal/Bold/Italic/BoldItalic
 */
class TypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    //解决updateDrawState - ds.typeface被为 null 的问题
    private fun applyTypeface(paint: Paint) {
        // A null typeface leaves the paint untouched.
        val tf = typeface ?: return

        val oldStyle = paint.typeface?.style ?: 0
        // These are the style bits lost by the switch. Example: old BOLD_ITALIC (3) with new BOLD
        // (1) gives 3 and ~1 = 2, so only italic is faked.
        val fakeStyle = oldStyle and tf.style.inv()

        paint.typeface = tf

        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }

        if (fakeStyle and Typeface.ITALIC != 0) {
            // TextPaint#setTextSkewX()
            paint.textSkewX = -0.25f
        }
    }

    @SuppressLint("OverrideDetector")
    override fun updateDrawState(ds: TextPaint) {
        applyTypeface(ds)
    }

    @SuppressLint("OverrideDetector")
    override fun updateMeasureState(paint: TextPaint) {
        applyTypeface(paint)
    }

}
