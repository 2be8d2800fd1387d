/*
 * Turns text containing a few HTML tags or custom tags into a SpannableStringBuilder, strips the
 * tags, and applies color, size, bold and underline spans. HTML is first rewritten into the custom
 * tag form, then four passes run in a fixed order: color, size, bold, underline. Each pass takes
 * the first opening tag of its kind, pairs it with the first closing tag after it, and stops as
 * soon as a closing tag is missing. Color names are looked up through SkinResource.getColor for
 * the given skin.
 */
package belvivo.sdk.skin.core

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan

object SkinText {

    // HTML 到皮肤样式的映射
    private val htmlToSkinMappings: Map<String, String> = mapOf(
        "<font color='#([a-fA-F0-9]+)'>" to "<color:\$1>",
        "</font>" to "</color>",
        "<span style='font-size:([0-9]+)px;'>" to "<size:\$1>",
        "</span>" to "</size>",
        "<strong>" to "<b>",
        "</strong>" to "</b>"
    )

    // 匹配自定义富文本标签的正则表达式
    private val patternColor = "<color:([^>]+)>".toRegex()   // 匹配自定义颜色标签
    /**
     * "[^>]+" accepts any value. "14.7" becomes 14, and a non-number gives no span, though the
     * tags are still removed.
     */
    private val patternSize = "<size:([^>]+)>".toRegex()     // 匹配自定义字号标签
    private val patternBold = "<b>".toRegex()                        // 匹配加粗标签
    /**
     * This pattern and the bold one are used only to test whether a tag is present; positions come
     * from indexOf.
     */
    private val patternUnderline = "<u>".toRegex()                   // 匹配下划线标签

    /**
     * 将 HTML 格式的文本转换为皮肤样式
     *
     * @param htmlText 原始的 HTML 格式文本
     * @return 转换后的皮肤样式文本
     */
    private fun convertHtmlToSkinText(htmlText: String): String {
        var skinText = htmlText

        // Keys are regexes and "$1" carries the captured group, applied in insertion order.
        // Example: "<font color='#FF0000'>Hi</font>" becomes "<color:FF0000>Hi</color>", so the
        // name later looked up in the colors section is the hex digits without '#'. Only
        // single-quoted attributes spelled exactly this way are converted.
        htmlToSkinMappings.forEach { (htmlTag, customTag) ->
            skinText = skinText.replace(htmlTag.toRegex(), customTag)
        }

        return skinText
    }

    /**
     * 解析自定义富文本标签并返回 SpannableStringBuilder，同时支持 HTML 标签
     *
     * @param text 原始文本（可以包含自定义标签或 HTML 标签）
     * @param skinName 当前皮肤名称，用于获取颜色等资源
     * @return 解析后的 SpannableStringBuilder
     */
    fun formatRichText(text: String, skinName: String): SpannableStringBuilder {
        var spannableString: SpannableStringBuilder = SpannableStringBuilder(convertHtmlToSkinText(text))

        // 解析自定义颜色标签 <color:colorName>text</color>
        while (patternColor.containsMatchIn(spannableString)) {
            val colorMatch = patternColor.find(spannableString)
            val resourceName = colorMatch?.groups?.get(1)?.value // 获取 color 资源名称
            val colorKey = colorMatch?.range?.first
            // The search starts at the opening tag, so with nested color tags the outer opening
            // pairs with the inner closing. If no closing tag is found, the loop breaks and that
            // tag stays as literal text.
            val colorEnd = spannableString.indexOf("</color>", colorKey ?: 0)

            // An unknown color name, an unparsable color or an expired skin still strips the tags,
            // but no span is set.
            if (colorEnd != -1 && resourceName != null) {
                // 使用 SkinResource 获取颜色（传递 skinName）
                SkinResource.getColor(skinName, resourceName)?.let { color ->
                    spannableString.setSpan(
                        ForegroundColorSpan(color), // 设置颜色
                        colorKey ?: 0,
                        colorEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                // 去掉已处理的标签
                spannableString.delete(colorEnd, colorEnd + "</color>".length)
                // The closing tag is deleted first so that colorKey still points at the opening
                // tag. Example: "<color:red>Hi</color>!" gets a span over 0..13, deleting 13..21
                // leaves "<color:red>Hi!", and deleting 0..11 leaves "Hi!" with the span shifted
                // to 0..2.
                spannableString.delete(colorKey ?: 0, (colorKey ?: 0) + colorMatch?.value!!.length)
            } else {
                // 缺少结束标签，停止解析
                break
            }
        }

        // 解析自定义字号标签 <size:sizeValue>text</size>
        while (patternSize.containsMatchIn(spannableString)) {
            val sizeMatch = patternSize.find(spannableString)
            val fontSize = sizeMatch?.groups?.get(1)?.value?.toDoubleOrNull()?.toInt() // 获取字号值
            val sizeKey = sizeMatch?.range?.first
            val sizeEnd = spannableString.indexOf("</size>", sizeKey ?: 0)

            // The span is measured in dp because of the true flag.
            if (sizeEnd != -1) {
                // 使用字体大小设置属性
                fontSize?.let {
                    spannableString.setSpan(
                        AbsoluteSizeSpan(fontSize, true), // 设置字号（以 dp 为单位）
                        sizeKey ?: 0,
                        sizeEnd,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                spannableString.delete(sizeEnd, sizeEnd + "</size>".length)
                // This uses the same close-then-open deletion order as the color pass, so the span
                // ends up covering only the inner text.
                spannableString.delete(sizeKey ?: 0, (sizeKey ?: 0) + sizeMatch?.value!!.length)
            } else {
                // 缺少结束标签，停止解析
                break
            }
        }

        // 解析加粗标签 <b>text</b>
        while (patternBold.containsMatchIn(spannableString)) {
            // Bold and underline take the first opening tag and the first closing tag after it.
            // The loop stops once either tag is missing.
            val boldKey = spannableString.indexOf("<b>")
            val boldEnd = spannableString.indexOf("</b>", boldKey)

            if (boldKey != -1 && boldEnd != -1) {
                spannableString.setSpan(
                    StyleSpan(Typeface.BOLD), // 设置加粗效果
                    boldKey,
                    boldEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 去掉加粗标签
                spannableString.delete(boldEnd, boldEnd + "</b>".length)
                spannableString.delete(boldKey, boldKey + "<b>".length)
            } else {
                // 缺少结束标签，停止解析
                break
            }
        }

        // 解析下划线标签 <u>text</u>
        while (patternUnderline.containsMatchIn(spannableString)) {
            val underlineKey = spannableString.indexOf("<u>")
            val underlineEnd = spannableString.indexOf("</u>", underlineKey)

            if (underlineKey != -1 && underlineEnd != -1) {
                spannableString.setSpan(
                    UnderlineSpan(), // 设置下划线效果
                    underlineKey,
                    underlineEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 去掉下划线标签
                spannableString.delete(underlineEnd, underlineEnd + "</u>".length)
                spannableString.delete(underlineKey, underlineKey + "<u>".length)
            } else {
                // 缺少结束标签，停止解析
                break
            }
        }

        // Tags left unmatched after a pass breaks remain in the returned text as literal
        // characters.
        return spannableString
    }

    /**
     * 判断文本是否含有富文本标签（自定义标签或 HTML 标签）
     *
     * @param text 输入文本
     * @return 如果包含任何富文本标签，则返回 true；否则返回 false
     */
    fun isRichText(text: String?): Boolean {
        // Any "<", followed by at least one non-">" character and then ">", counts. For example,
        // "a <x> b" returns true even though "x" is not a supported tag. Null returns false.
        val regex = ".*<[^>]+>.*".toRegex()  // 匹配任何 HTML 标签或自定义标签
        return text != null && regex.matches(text)
    }

}
