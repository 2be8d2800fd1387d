/*
 * Gives the UTF-8 bytes of a string, and an empty array for null rather than failing.
 */
package belvivo.sdk.track;

import java.nio.charset.StandardCharsets;

final class StringBytes {

    private StringBytes() {
    }

    static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
