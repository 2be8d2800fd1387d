package belvivo.sdk.dynamic.data.template;

import belvivo.sdk.basis.tool.utils.MD5Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads template files and keeps the MD5 each one was fetched with, so that a file changed
 * on disk afterwards is refused.
 */
public class TemplateLoader {
    private static final TemplateLoader instance = new TemplateLoader();

    private final Map<String, String> md5s = new ConcurrentHashMap<>();
    private OkHttpClient client;

    public static TemplateLoader getInstance() {
        return instance;
    }

    private static String md5Of(File file) throws IOException {
        return MD5Util.getMD5Str(Files.readAllBytes(file.toPath()));
    }

    /** Remembers the MD5 that file must have. */
    public void expect(File file, String md5) {
        md5s.put(file.getPath(), md5);
    }

    /** True when file exists and has the given MD5. */
    public boolean matches(File file, String md5) {
        try {
            return file.exists() && md5.equalsIgnoreCase(md5Of(file));
        } catch (IOException e) {
            return false;
        }
    }

    /** Downloads url into file; throws when the download fails or its MD5 is not md5. */
    public synchronized void download(String url, String md5, File file) throws IOException {
        if (client == null) {
            client = new OkHttpClient();
        }
        File part = new File(file.getPath() + ".part");
        file.getParentFile().mkdirs();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IOException("template download failed: " + response.code() + " " + url);
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        if (!matches(part, md5)) {
            part.delete();
            throw new IOException("template md5 mismatch: " + url);
        }
        if (!part.renameTo(file)) {
            throw new IOException("cannot save template " + file);
        }
        expect(file, md5);
    }

    /** Throws when file cannot be read, or no longer has the MD5 it was fetched with. */
    public void checkTemplateFile(File file) throws IOException {
        String expected = md5s.get(file.getPath());
        if (expected != null && !expected.equalsIgnoreCase(md5Of(file))) {
            throw new IOException("template changed on disk: " + file);
        }
    }
}
