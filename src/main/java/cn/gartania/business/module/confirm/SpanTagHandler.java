/*
 * Html.TagHandler that turns myspan tags into colour and bold spans using their inline style
 * attribute. handleTag copies the current element's attributes by reflection on every tag. An
 * opening myspan records where the text starts, and a closing one reads the style and spans the
 * text produced in between. spanTagIndex counts open tags so only an opening tag at count 0 starts
 * a range.
 */
package cn.gartania.business.module.confirm;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.Keep;

import belvivo.sdk.log.Logger;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

@Keep
public class SpanTagHandler implements Html.TagHandler {

    public static final String TAG_SPAN = "myspan";
    private static Pattern mForegroundColorPattern;
    private static Pattern mFontWeightPattern;
    final HashMap<String, String> attributes = new HashMap<>();
    private int startIndex = 0;
    private int stopIndex = 0;
    private int spanTagIndex;

    @Override
    public void handleTag(boolean opening, String tag, Editable editable, XMLReader xmlReader) {

        // Runs for every tag, closing ones included. The map is cleared when a span tag opens, so
        // keys from earlier tags stay only until then or until a later tag overwrites them.
        if (opening && tag.equalsIgnoreCase(TAG_SPAN)) {
            attributes.clear();
        }
        processAttributes(xmlReader);

        if (tag.equalsIgnoreCase(TAG_SPAN)) {
            // Only an opening tag at count 0 starts a range; any other myspan tag, opening or
            // closing, ends one and decrements the count.
            if (opening && spanTagIndex == 0) {
                startFont(tag, editable, xmlReader);
                spanTagIndex++;
            } else {
                endFont(tag, editable, xmlReader);
                spanTagIndex--;
            }
        }
    }

    private static Pattern getForegroundColorPattern() {
        if (mForegroundColorPattern == null) {
            // Compiled once and cached. The match needs whitespace or the string start before
            // "color", so "background-color" doesn't match. For "color: #FF0000; x", \S*
            // backtracks to the word boundary and captures "#FF0000".
            mForegroundColorPattern =
                    Pattern.compile("(?:\\s+|\\A)color\\s*:\\s*(\\S*)\\b");
        }
        return mForegroundColorPattern;
    }

    private static Pattern getFontWeightPattern() {
        if (mFontWeightPattern == null) {
            mFontWeightPattern =
                    Pattern.compile("(?:\\s+|\\A)font-weight\\s*:\\s*(\\S*)\\b");
        }
        return mFontWeightPattern;
    }

    // 通过反射从解析器内部读取当前元素的属性
    private void processAttributes(final XMLReader xmlReader) {
        try {
            // The parser's internal fields are read by name; any failure is caught and leaves
            // attributes as they were.
            Field elementField = xmlReader.getClass().getDeclaredField("theNewElement");
            elementField.setAccessible(true);
            Object element = elementField.get(xmlReader);
            Field attsField = element.getClass().getDeclaredField("theAtts");
            attsField.setAccessible(true);
            Object atts = attsField.get(element);
            Field dataField = atts.getClass().getDeclaredField("data");
            dataField.setAccessible(true);
            String[] data = (String[]) dataField.get(atts);
            Field lengthField = atts.getClass().getDeclaredField("length");
            lengthField.setAccessible(true);
            int len = (Integer) lengthField.get(atts);

            // The data array holds five strings per attribute, as in SAX AttributesImpl: offset 1
            // is the local name and offset 4 the value.
            int i2 = 0;
            for (int i = 0; i < len; i++) {
                attributes.put(data[i2 + 1], data[i2 + 4]);
                i2 += 5;
            }
        } catch (Exception e) {
        }
    }

    public void startFont(String tag, Editable output, XMLReader xmlReader) {
        startIndex = output.length();
    }

    public void endFont(String tag, Editable output, XMLReader xmlReader) {
        // The range is from the length at the opening tag to the current length, so it covers
        // exactly the text emitted inside the tag.
        stopIndex = output.length();

        String style = attributes.get("style");
        Logger.i("SPANTAG", style);

        if (TextUtils.isEmpty(style)) {
            return;
        }

        Matcher foregroundColorColor = getForegroundColorPattern().matcher(style);
        if (foregroundColorColor.find()) {
            // 得到定义的颜色值；
            String spanColor = foregroundColorColor.group(1);
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse; such a
            // value gets no colour span.
            if (!TextUtils.isEmpty(spanColor)) {
                try {
                    // 开始设置字体颜色
                    output.setSpan(new ForegroundColorSpan(Color.parseColor(spanColor)),
                            startIndex, stopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (IllegalArgumentException e) {
                }
            }
        }

        // For example, "bold" or "700" give bold text while "normal" does not.
        Matcher fontWeight = getFontWeightPattern().matcher(style);
        // Any font-weight value other than "normal" makes the range bold.
        if (fontWeight.find() && !"normal".equalsIgnoreCase(fontWeight.group(1))) {
            // 开始设置字体加粗
            output.setSpan(new StyleSpan(Typeface.BOLD), startIndex, stopIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }
}
