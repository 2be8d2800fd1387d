/*
 * Adds timestamp, token, client and signature parameters to a request parameter map. The signature
 * is an uppercase MD5 hex digest over the sorted non-empty parameters plus a key. decorate fills
 * the map in place and signs it last, so every parameter added before that step is covered by the
 * signature. CapParams is a plain holder for a key, a time offset and client identity values.
 */
package com.belvivo.im.debug;

import android.text.TextUtils;

import com.belvivo.rxretrofit.util.NetGateVerification;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DebugNetGateVerification {

    public static HashMap<String, String> decorate(HashMap<String, String> params, NetGateVerification.Option option) {
        // A non-null map is changed in place and returned as the same instance.
        params = (params == null) ? new HashMap<String, String>() : params;// 初始化参数
        if (!params.containsKey("timestamp")) {
            // A caller-supplied timestamp is kept; otherwise it is the local clock in milliseconds
            // shifted by option.timeOffset.
            params.put("timestamp", "" + (System.currentTimeMillis() + option.timeOffset));
        }
        // 增加token 相关参数
        addToken(params, option);
        // 增加签名相关参数
        addSign(params, option);

        return params;
    }

    private static void addToken(Map<String, String> params, NetGateVerification.Option option) {
        params.put("token", stringValue(option.token));
        params.put("uid", params.get("uid"));
    }

    private static void addSign(Map<String, String> params, NetGateVerification.Option option) {
        params.put("appVersion", stringValue(option.appVersion));
        params.put("clientType", stringValue(option.clientType));
        params.put("appCode", stringValue(option.appCode));
        // Runs after the three puts above so that their values are part of the signed text.
        params.put("sign", getSign(params, option.signKey));
    }

    public static String getSign(Map<String, String> params, String key) {

        List<String> keys = new ArrayList<>(params.size());
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null or empty values are left out of the signed text.
            if (!TextUtils.isEmpty(entry.getValue())) {
                keys.add(entry.getKey());
            }
        }
        // Uses case-sensitive natural String order, so uppercase letters sort before lowercase.
        Collections.sort(keys);

        StringBuilder builder = new StringBuilder();
        for (String k : keys) {
            builder.append(k).append('=').append(stringValue(params.get(k))).append('&');
        }
        // For example, {b=2, a=1, c=} with key K gives the plain text a=1&b=2&key=K; a null key is
        // appended as the text null.
        builder.append("key=").append(key);
        String plainText = builder.toString();
        byte[] bytes = plainText.getBytes(Charset.forName("UTF-8"));
        return getMD5Str(bytes);
    }

    private static String stringValue(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }


    public static String getMD5Str(byte[] bytes) {
        String md5Str = null;
        final char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E',
                'F'};

        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.update(bytes);
            // 获得摘要
            byte[] md = messageDigest.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // The byte is sign-extended to int before the shift, so the mask keeps only the
                // high four bits; 0xAB yields A and then B.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5Str = new String(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null if the MD5 digest cannot be obtained; otherwise it returns 32 characters.
        return md5Str;
    }


    public static class CapParams {

        public String KEY_CAP;

        public String token;
        // 用户Id
        public String uid;
        public String appVersion;
        public String clientType;
        public String appCode;
        public long capTimeOffset;

        public CapParams(String keyCap, long capTimeOffset, String token, String uid, String appVersion, String clientType,
                  String appCode) {
            this.KEY_CAP = keyCap;
            this.capTimeOffset = capTimeOffset;
            this.token = token;
            this.uid = uid;
            this.appVersion = appVersion;
            this.clientType = clientType;
            this.appCode = appCode;
        }
    }

}
