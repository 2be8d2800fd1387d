package belvivo.sdk.track;

/** Encrypts an upload payload with the client's random key: Base64 of AesCipher. */
final class Encryptor {

    private Encryptor() {
    }

    /** The encrypted text, or "" when it can't be made. */
    static String encrypt(String text, String key) {
        if (text == null || key == null) {
            return "";
        }
        try {
            return Base64Codec.encode(AesCipher.encrypt(StringBytes.toBytes(text), key));
        } catch (Exception e) {
            return "";
        }
    }
}
