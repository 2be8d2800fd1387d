/*
 * Raises the text baseline by a fixed amount during both measuring and drawing, so layout and
 * rendering agree; a positive shift moves text up.
 */
package belvivo.sdk.dynamic.richtext

import android.text.TextPaint
import android.text.style.SubscriptSpan

/**
 * @description : 按偏移量调整文字基线
 */
class BaselineShiftSpan(private val shift: Int) : SubscriptSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.baselineShift -= shift
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift -= shift
    }

}
