package belvivo.sdk.track;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding; the 128-bit key is the first 16 bytes of the SHA-256 of the key text. The
 * stand-in server undoes it the same way.
 */
final class AesCipher {

    private AesCipher() {
    }

    static byte[] encrypt(byte[] data, String key) throws Exception {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(hash, 0, 16, "AES"));
        return cipher.doFinal(data);
    }
}
