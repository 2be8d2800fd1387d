/*
 * Hex-encodes the MD5 digest of a string as 32 lowercase characters, or returns the middle 16 of
 * them.
 */
package cn.gartania.commom.util;

import java.security.MessageDigest;

public class Md5Util {

    public static String md5Middle16(String str) {
        // Characters 8 through 23 of the hex string, which are digest bytes 4 through 11.
        return md5(str).substring(8, 24);
    }

    public static String md5(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so non-ASCII input is hashed in that
            // encoding.
            byte[] b = md.digest(str.getBytes());
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < b.length; i++) {
                int a = b[i] & 0xff;
                // Pads values below 16 so that each byte takes two hex digits: 0x0a gives "0a",
                // not "a".
                if (a < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(a));
            }
            return sb.toString();

        } catch (Exception e) {
            throw new RuntimeException(e);
        }

    }
}
