/*
 * Downloads a file from a URL into the app's external cache directory and reports progress,
 * completion or failure to one listener on the main thread. download stores the listener and calls
 * startDownload, which recreates an empty target file named by cacheFileName and queues an OkHttp
 * request. The response is streamed to disk on OkHttp's callback thread, and every result goes
 * through the notify methods, which post to the main thread and read the listener field only when
 * they run. The only way to get an instance is getInstance, and the cache directory is fixed from
 * the first context passed to it.
 */
package cn.gartania.main.download;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.log.Logger;

import cn.gartania.commom.util.MainThreadUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UpdateDownloader {
    /**
     * Created by the first getInstance call and reused afterwards; contexts passed to later calls
     * are ignored.
     */
    private static UpdateDownloader instance;
    private final OkHttpClient httpClient;
    private File cacheDir;
    /**
     * Only one listener is held: a second download replaces it, so callbacks still pending from an
     * earlier download reach the new listener.
     */
    private DownloadListener listener;
    private final String tempSuffix = ".TEMP";
    private boolean cancelled;

    private UpdateDownloader(Context context) {
        initRootDir(context.getExternalCacheDir().getAbsolutePath());
        httpClient = new OkHttpClient();
    }

    private void startDownload(final String url) {
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The name depends only on the URL, so downloading the same URL again reuses the path, and
        // the old file is deleted first.
        final File file = new File(cacheDir, cacheFileName(url));
        if (file.exists()) {
            file.delete();
        }
        try {
            // A failure here is only printed; the request still goes ahead, and the output stream
            // opened later creates the file if it can.
            file.createNewFile();
        } catch (IOException exc) {
            exc.printStackTrace();
        }
        Request request = new Request.Builder().url(url).build();
        Call call = httpClient.newCall(request);
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, which is why
        // every result goes through the notify methods.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                notifyFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Bytes are copied in 2048-byte chunks, and one progress notification is posted
                // per chunk.
                byte[] buff = new byte[2048];
                int read;
                ResponseBody responseBody = response.body();
                if (responseBody == null) {
                    notifyFailed();
                    return;
                }
                if (!response.isSuccessful()) {
                    responseBody.close();
                    notifyFailed();
                    return;
                }

                InputStream is = null;
                FileOutputStream fos = null;
                long total = 0;

                try {
                    is = responseBody.byteStream();
                    long countLength = responseBody.contentLength();
                    // Append mode writes onto the empty file created above, so the result holds
                    // only this response.
                    fos = new FileOutputStream(file, true);
                    while ((read = is.read(buff)) != -1) {
                        fos.write(buff, 0, read);
                        total += read;
                        // Percent is bytes so far over the declared length: 1024 of 4096 gives 25.
                        // When the server sends no length, contentLength is -1 and the value comes
                        // out negative.
                        notifyProgress((int) (total * 1.0f / countLength * 100), total, countLength);
                    }
                    fos.flush();
                    if (!cancelled) {
                        notifyFinished(file);
                    }
                } catch (Exception e) {
                    // Any exception while reading or writing becomes a single failure callback,
                    // and the partial file is left in place.
                    notifyFailed();
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            // ignore
                        }
                    }
                }
            }
        });
    }

    private void notifyFailed() {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDownloadFailed();
                }
            }
        });
    }

    private void notifyFinished(final File file) {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinished(file);
                }
            }
        });
    }

    private void notifyProgress(final int percent, final long total, final long countLength) {
        MainThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onProgress(percent, total, countLength);
                }
            }
        });
    }

    public static UpdateDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateDownloader(context.getApplicationContext());
        }
        return instance;
    }

    // MD5 of the URL followed by the URL's extension
    public static String cacheFileName(String url) {
        // For example, two URLs ending in /app.apk map to their own digest text, each followed by
        // .apk.
        return MD5Util.getMD5Str(url.getBytes(Charset.forName("UTF-8"))) + getExtension(url);
    }

    private static String getExtension(String url) {
        int index = url.lastIndexOf(".");
        if (index < 0 || index < url.lastIndexOf("/")) {
            return "";
        }
        return url.substring(index);
    }

    private void initRootDir(String rootDir) {
        cacheDir = new File(rootDir);
        if (!cacheDir.exists()) {
            // A failed mkdirs is only logged; startDownload tries to create the directory again
            // before each download.
            if (!cacheDir.mkdirs()) {
                Logger.i("DownloadUpdate", "create rootdir failed,check the path is valid:" + rootDir);
            }
        }
    }

    public void download(String url, DownloadListener l) {
        listener = l;
        startDownload(url);
    }

    /**
     * All three callbacks arrive on the main thread: progress is the percentage computed in the
     * copy loop, pastSize the bytes written so far, and contentLength the length the server
     * declared.
     */
    public interface DownloadListener {
        void onProgress(int progress, long pastSize, long contentLength);

        void onFinished(File file);

        void onDownloadFailed();
    }
}
