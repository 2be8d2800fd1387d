package belvivo.sdk.basis.tool.utils;

import java.security.MessageDigest;

public class MD5Util {

    /** The lower-case hex MD5 of the bytes, or "" if the digest is not there. */
    public static String getMD5Str(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
