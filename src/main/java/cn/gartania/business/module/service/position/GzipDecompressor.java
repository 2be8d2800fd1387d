/*
 * Decodes a Base64 string, gunzips the resulting bytes and returns them as UTF-8 text.
 */
package cn.gartania.business.module.service.position;

import cn.belvivo.embedment.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipDecompressor {


    public static String decompress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(Base64.decode(str));
        GZIPInputStream Ungzip = new GZIPInputStream(in);
        try {
            byte[] buffer = new byte[256];
            int n;
            // read returns -1 at the end of the stream; data is copied in 256-byte chunks until
            // then, so the whole output is kept in memory.
            while ((n = Ungzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
            String re =  out.toString("utf-8");
            return re;
        } finally {
            // A bad gzip header throws IOException from the constructor, before this try starts.
            Ungzip.close();
        }
    }
}
