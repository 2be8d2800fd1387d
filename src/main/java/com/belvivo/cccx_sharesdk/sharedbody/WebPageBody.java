/*
 * A shared link. WechatShareHelper reads its fields directly, while text-only targets use getText.
 */
package com.belvivo.cccx_sharesdk.sharedbody;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.belvivo.cccx_sharesdk.FlavourName;

/**
 * A link with its title, description and a thumbnail (may be null).
 */
public class WebPageBody extends SharedBody {

    public final String content;
    public final String url;
    public final String title;
    public final String description;
    public final Bitmap thumb;

    public WebPageBody(FlavourName flavourName, String content, String url, String title, String description,
                       Bitmap thumb) {
        super(flavourName);
        this.content = content;
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumb = thumb;
    }

    @Override
    public String getText() {
        // Content wins over title, and the url is appended after a space. For example, an empty
        // content, title "Trip" and url "u" give "Trip u"; content "Hi" with no url gives "Hi";
        // all empty gives "".
        String text = TextUtils.isEmpty(content) ? (TextUtils.isEmpty(title) ? "" : title) : content;
        return TextUtils.isEmpty(url) ? text : text.isEmpty() ? url : text + " " + url;
    }
}
