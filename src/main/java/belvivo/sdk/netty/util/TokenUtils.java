package belvivo.sdk.netty.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The 8-character tag that precedes each outgoing frame: the first 8 hex digits of the token's MD5
 * (of "" before login), so that the frame header has a fixed length.
 */
public class TokenUtils {
    public static String encode(String token) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest((token == null ? "" : token).getBytes(StandardCharsets.UTF_8));
            StringBuilder tag = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                tag.append(String.format("%02x", digest[i] & 0xff));
            }
            return tag.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
