package cn.gartania.main.util;

import android.text.TextUtils;

public class XorCodec {
    public static String xorTransform(String src) {
        if (TextUtils.isEmpty(src)) {
            return "";
        }
        String result = "";
        String key = "";
        for (int i = 0; i < src.length(); i++) {
            result += Character.toString((char) (src.charAt(i) ^ key.charAt(i % 7)));
        }
        return result;
    }
}
