/*
 * Appends map entries to a URL as key=value pairs joined by '&', in the map's key-set order and
 * without encoding. An empty url gives "", and an empty map returns the trimmed url.
 */
package com.belvivo.im.imui.util;

import android.text.TextUtils;

import belvivo.sdk.recycler.CollectionUtil;

import java.util.Map;
import java.util.Set;

public class UrlUtils {
    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (CollectionUtil.isEmptyMap(params)) {
            return url.trim();
        }
        StringBuffer sb = new StringBuffer("");
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            sb.append(key)
                .append("=")
                .append(params.get(key))
                .append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        url = url.trim();
        int lastIndex = url.length();
        int index = url.indexOf("?");
        if (index > -1) {
            // After the decrement, lastIndex is the last character's index, so equality means the
            // first '?' ends the URL. "/p?" gives "/p?k=v", "/p?a=1" gives "/p?a=1&k=v", and "/p"
            // gives "/p?k=v".
            if (--lastIndex == index) {
                url = url + sb.toString();
            } else {
                url = url + "&" + sb.toString();

            }
        } else {
            url = url + "?" + sb.toString();
        }
        return url;
    }

}
