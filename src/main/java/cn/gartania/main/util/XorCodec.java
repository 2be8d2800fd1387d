package cn.gartania.main.util;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.url.UrlConfig;

/**
 * The XOR that hides the device id sent to apm-client-service/log/needUpload. Its key is the
 * setting logKey (UrlConfig), which the stand-in server shares to undo it.
 */
public class XorCodec {
    public static String xorTransform(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String result = "";
        String key = UrlConfig.getLogKey();
        for (int i = 0; i < src.length(); i++) {
            result += Character.toString((char) (src.charAt(i) ^ key.charAt(i % 7)));
        }
        return result;
    }
}
