/*
 * Turns a string with #{...} placeholders into styled text. Each placeholder whose full token,
 * braces included, is a key in templateData is replaced by that entry's text. The replacement
 * range is recorded along with its color, size, weight, family and vertical offset strings. After
 * all replacements, build wraps the result in a SpannableString, and applySpans turns each
 * recorded range into Android spans, using the GaiaX converters for colors, sizes and typefaces.
 * Highlight only carries a range and its style strings between these two passes.
 */
package belvivo.sdk.dynamic.richtext

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import com.alibaba.fastjson.JSONObject
import com.alibaba.gaiax.template.GXColor
import com.alibaba.gaiax.template.GXSize
import com.alibaba.gaiax.template.GXStyleConvert

/**
 * @description : 动态化文本的富文本样式
 */
object RichTextBuilder {

    @JvmStatic
    fun build(context: Context, templateData: JSONObject, text: String): CharSequence? {
        // Edits go into this copy while the matcher keeps scanning the original text, so every
        // match position must be shifted by offset before it is used on builder.
        val builder = StringBuilder(text)
        //存起来，组装完高亮对象，一次性设置中间不能setSpan
        val highlights: MutableList<Highlight> = ArrayList()
        //生成一个筛选class，匹配所有模版内容
        val pattern = "\\#\\{(.*?)\\}".toRegex().toPattern()
        val matcher = pattern.matcher(text)
        var offset = 0
        while (matcher.find()) {
            // group() returns the whole token including "#{" and "}", and that full token is the
            // lookup key.
            val item = matcher.group()
            //小key对应value
            val templateObject = templateData.getJSONObject(item) ?: continue
            val content = templateObject.getString("text") //要替换文本内容
            val foregroundColor = templateObject.getString("color") //颜色
            val fontSize = templateObject.getString("fontSize") //字号
            val fontWeight = templateObject.getString("fontWeight") //字重
            val fontFamily = templateObject.getString("fontFamily") //字族
            val verticalOffset =
                templateObject.getString("verticalOffsetOfAndroid") //Android文本y轴偏移
            var start = matcher.start()
            var end = matcher.end()
            start += offset
            end += offset
            //替换文本内容
            builder.replace(start, end, content)
            // offset adds up the length change so later matches map into builder. Example: in
            // "a#{x}b#{y}", replacing #{x} at 1..5 with "HELLO" adds 1, so #{y}, found at 6..10,
            // is replaced at 7..11.
            offset += (content.length - (end - start))
            //缓存高亮属性，循环结束后设置高亮
            highlights.add(
                Highlight(
                    start, start + content.length,
                    foregroundColor, fontSize, fontWeight, fontFamily,
                    verticalOffset
                )
            )
        }
        // Recorded ranges are already in the coordinates of the final text, so spans can be set on
        // it directly.
        val spanStyle = SpannableString(builder.toString())
        for (highlight in highlights) {
            applySpans(highlight, spanStyle, context)
        }
        return spanStyle
    }

    private fun applySpans(
        highlight: Highlight,
        spanStyle: SpannableString,
        context: Context
    ) {
        val foregroundColor = highlight.color
        val fontSize = highlight.fontSize
        val fontWeight = highlight.fontWeight
        val fontFamily = highlight.fontFamily
        val verticalOffset = highlight.verticalOffset
        val start = highlight.startIndex
        val end = highlight.endIndex
        //设置色值
        if (!foregroundColor.isNullOrBlank()) {
            val color: GXColor? = GXColor.create(foregroundColor)
            color?.value(context)?.let {
                spanStyle.setSpan(ForegroundColorSpan(it), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        //设置文字大小
        if (!fontSize.isNullOrBlank()) {
            val size = GXSize.create(fontSize)
            // The one-argument AbsoluteSizeSpan treats its size as pixels, so valueInt is used as
            // a pixel size.
            spanStyle.setSpan(AbsoluteSizeSpan(size.valueInt), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        //设置文本y轴偏移，自定义的BaselineShiftSpan
        if (!verticalOffset.isNullOrBlank()) {
            val size = GXSize.create(verticalOffset)
            // BaselineShiftSpan subtracts this value from the baseline, so a positive offset
            // raises the text.
            spanStyle.setSpan(BaselineShiftSpan(size.valueInt), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        //设置字族，自定义的TypeFaceSpan
        if (!fontFamily.isNullOrBlank()) {
            val tf = GXStyleConvert.instance.fontFamily(fontFamily)
            if (tf != null) {
                spanStyle.setSpan(TypefaceSpan(tf), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

        } else if (!fontWeight.isNullOrBlank()) {
            //设置字重
            val tf = GXStyleConvert.instance.fontWeight(fontWeight)
            if (tf != null) {
                // Only the style bits of the weight's typeface are kept, so this can express just
                // normal, bold, italic or bold italic.
                spanStyle.setSpan(StyleSpan(tf.style), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }


    /**
     * Holds one replaced range (end exclusive) and the raw style strings read from templateData.
     */
    @SuppressLint("OverrideDetector")
    class Highlight(
        val startIndex: Int,
        val endIndex: Int,
        val color: String?,
        val fontSize: String?,
        val fontWeight: String?,
        val fontFamily: String?,
        val verticalOffset: String?
    ) {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Highlight) return false
            return startIndex == other.startIndex &&
                    endIndex == other.endIndex &&
                    color == other.color &&
                    fontSize == other.fontSize &&
                    fontWeight == other.fontWeight &&
                    fontFamily == other.fontFamily &&
                    verticalOffset == other.verticalOffset
        }

        override fun hashCode(): Int {
            // Nullable fields hash through Kotlin's Any?.hashCode extension, which gives 0 for
            // null, so equal instances with null fields hash alike.
            var result = startIndex * 31 + endIndex
            result = result * 31 + color.hashCode()
            result = result * 31 + fontSize.hashCode()
            result = result * 31 + fontWeight.hashCode()
            result = result * 31 + fontFamily.hashCode()
            result = result * 31 + verticalOffset.hashCode()
            return result
        }

        override fun toString(): String =
            "HightLight(" +
                    "startIndex=$startIndex, " +
                    "endIndex=$endIndex, " +
                    "color=$color, " +
                    "fontSize=$fontSize, " +
                    "fontWeight=$fontWeight, " +
                    "fontFamily=$fontFamily, " +
                    "verticalOffset=$verticalOffset)"
    }

}
