package belvivo.sdk.track;

import android.util.Base64;

/** Standard Base64 with padding and no line breaks. */
final class Base64Codec {

    private Base64Codec() {
    }

    static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
