/*
 * Joins map entries into "key=value" pairs separated by '&' and appends them to the trimmed URL.
 * The joiner depends on where '?' sits.
 */
package cn.gartania.business.helper;

import android.text.TextUtils;

import java.util.Map;

public class UrlParamAppender {

    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else if (CollectionUtil.isMapEmpty(params)) {
            return url.trim();
        } else {
            StringBuffer keyValue = new StringBuffer("");

            for (String key : params.keySet()) {
                keyValue.append(key);
                keyValue.append("=");
                keyValue.append(params.get(key));
                keyValue.append("&");
            }

            // Drops the trailing '&'. The map is non-empty here, so there is at least one.
            keyValue.deleteCharAt(keyValue.length() - 1);
            String url2 = url.trim();
            int length = url2.length();
            int index = url2.indexOf("?");
            // For example, "a.com" gives "a.com?k=v", "a.com?" gives "a.com?k=v", and "a.com?x=1"
            // gives "a.com?x=1&k=v". Values are appended without encoding, and a null value
            // appears as "null".
            return index > -1 ? (length - 1 != index ? url2 + "&" + keyValue.toString() : url2 + keyValue.toString()) : url2 + "?" + keyValue.toString();
        }
    }
}
