package belvivo.sdk.dynamic.richtext;

import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.CommonUtil;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.gaiax.GXTemplateEngine;

/**
 * Turns a bound text with "#{key}" marks into rich text, styled by the text's extend data
 * ({"#{key}": {"text", "color", "fontSize", ...}}). Null keeps the plain text.
 */
public class TextProcessor {

    public static CharSequence process(GXTemplateEngine.GXTextData textData) {
        CharSequence text = textData.getText();
        JSONObject extend = textData.getExtendData();
        if (extend == null || TextUtils.isEmpty(text) || !text.toString().contains("#{")) {
            return null;
        }
        try {
            return RichTextBuilder.build(CommonUtil.getContext(), extend, text.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
