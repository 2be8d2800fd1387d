/*
 * Converts route point text to and from its packed upload form. encode gzips the UTF-8 bytes and
 * then Base64-encodes them; decode undoes both steps in reverse order.
 */
package belvivo.sdk.strategy.upload.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A route's points ("lng,lat;lng,lat;…") packed for upload: gzip, then Base64 without line breaks.
 */
public class PathCodec {

    public static String encode(String path) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The try block closes the gzip stream before the bytes are read, which writes its
        // trailer; reading them first would give a truncated stream.
        try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
            zip.write(path.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    public static String decode(String code) throws IOException {
        // Text that is not valid Base64 or not gzip throws, so every caller must handle failure.
        try (InputStream zip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(code, Base64.NO_WRAP)))) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = zip.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
