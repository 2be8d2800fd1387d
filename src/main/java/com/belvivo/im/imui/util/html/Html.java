package com.belvivo.im.imui.util.html;

import android.text.Spanned;

/**
 * The bot's HTML answers as text: pictures through the getter, picture taps through the tag
 * handler (either may be null).
 */
public final class Html {

    private Html() {
    }

    public static Spanned fromHtml(String source, ImageGetter imageGetter, ImgTagHandler tagHandler) {
        return android.text.Html.fromHtml(source == null ? "" : source, android.text.Html.FROM_HTML_MODE_LEGACY, imageGetter, tagHandler);
    }
}
