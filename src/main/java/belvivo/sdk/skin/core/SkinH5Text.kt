/*
 * Turns a small HTML-like markup into a SpannableStringBuilder. Font color, pixel font-size,
 * strong and u tags become spans, and their tag text is deleted. Each tag kind gets its own pass,
 * in the order color, size, bold, underline. Each pass pairs an opening tag with the first closing
 * tag of that kind after it, so nesting is not matched by depth. Because tags are deleted in
 * place, spans set earlier move and shrink with the text. isRichText only checks whether any
 * tag-like text appears.
 */
package belvivo.sdk.skin.core

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

/**
 * 处理H5文本的单例对象
 */
internal object SkinH5Text {

    // 预编译正则表达式
    private val patternColor = Regex("<font color='#([a-fA-F0-9]+)'>")
    /**
     * Only whole pixel numbers match, and the value is applied in dip because AbsoluteSizeSpan
     * gets true.
     */
    private val patternSize = Regex("<span style='font-size:([0-9]+)px;'>")
    private val patternBold = Regex("<strong>")
    private val patternUnderline = Regex("<u>")

    /**
     * 格式化富文本内容
     * @param htmlText 原始HTML文本
     * @return 格式化后的SpannableStringBuilder
     */
    fun formatRichText(htmlText: String, skinName: String?): SpannableStringBuilder {
        // Spans are set on this same builder, so later deletions shift them. For example,
        // "<u>ab</u>" gets span [0,5); deleting "</u>" and then "<u>" leaves "ab" with span [0,2).
        val spannableStringBuilder = SpannableStringBuilder(htmlText)

        // Handle color
        var matchResult = patternColor.find(spannableStringBuilder)
        while (matchResult != null) {
            // A 3-digit shorthand is doubled, so "f0a" becomes "ff00aa". Other lengths go
            // unchanged to Color.parseColor, which accepts 6 or 8 hex digits.
            val color = matchResult.groups[1]?.value ?: ""
            val start = matchResult.range.first
            val end = spannableStringBuilder.indexOf("</font>", start)
            if (end != -1) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(Color.parseColor("#" + if (color.length == 3) color.map { "$it$it" }.joinToString("") else color)),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // "</font>" is 7 characters. The closing tag is deleted first so that start still
                // points at the opening tag.
                spannableStringBuilder.delete(end, end + 7)
                spannableStringBuilder.delete(start, start + matchResult.value.length)
            }
            // The search restarts at start because the text after it has shifted left. A missing
            // closing tag ends the pass and leaves that tag and any later color tags as text.
            matchResult = if (end != -1) patternColor.find(spannableStringBuilder, start) else null
        }

        // Handle size
        var sizeMatch = patternSize.find(spannableStringBuilder)
        while (sizeMatch != null) {
            val matchResult = sizeMatch
            // The regex allows only digits, so toIntOrNull fails only on overflow, and the size
            // then falls back to 0.
            val size = matchResult.groups[1]?.value?.toIntOrNull() ?: 0
            val start = matchResult.range.first
            val end = spannableStringBuilder.indexOf("</span>", start)
            if (end != -1) {
                spannableStringBuilder.setSpan(
                    AbsoluteSizeSpan(size, true),
                    start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // "</span>" is also 7 characters. As with color, the closing tag goes first so
                // start stays valid.
                spannableStringBuilder.delete(end, end + 7)
                spannableStringBuilder.delete(start, start + matchResult.value.length)
            }
            sizeMatch = if (end != -1) patternSize.find(spannableStringBuilder, start) else null
        }

        // Handle bold
        while (patternBold.containsMatchIn(spannableStringBuilder)) {
            // Pairs the first <strong> with the first </strong> after it. The closing tag (9 chars)
            // is removed before the opening tag (8 chars).
            val startBold = spannableStringBuilder.indexOf("<strong>")
            val endBold = spannableStringBuilder.indexOf("</strong>", startBold)
            if (startBold != -1 && endBold != -1) {
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    startBold, endBold, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.delete(endBold, endBold + 9)
                spannableStringBuilder.delete(startBold, startBold + 8)
            } else {
                // 没有闭合标签，停止处理
                break
            }
        }

        // Handle underline
        while (patternUnderline.containsMatchIn(spannableStringBuilder)) {
            // "<u>" is 3 characters and "</u>" is 4. The pass ends at the first <u> that has no
            // closing tag after it.
            val startUnderline = spannableStringBuilder.indexOf("<u>")
            val endUnderline = spannableStringBuilder.indexOf("</u>", startUnderline)
            if (startUnderline != -1 && endUnderline != -1) {
                spannableStringBuilder.setSpan(
                    UnderlineSpan(),
                    startUnderline, endUnderline, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                spannableStringBuilder.delete(endUnderline, endUnderline + 4)
                spannableStringBuilder.delete(startUnderline, startUnderline + 3)
            } else {
                // 没有闭合标签，停止处理
                break
            }
        }

        return spannableStringBuilder
    }

    /**
     * 判断是否是富文本内容
     * @param text 原始HTML文本
     * @return 是否是富文本内容
     */
    fun isRichText(text: String?): Boolean {
        if (text == null) return false
        // Dot does not match a line break and matches() needs the whole string, so multi-line text
        // returns false even if it has tags. "<>" does not count as a tag.
        val pattern = Regex(".*<[^>]+>.*")
        return pattern.matches(text)
    }
}
