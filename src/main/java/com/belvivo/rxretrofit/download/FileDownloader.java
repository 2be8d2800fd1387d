/*
 * Fetches a URL with one shared OkHttp client on OkHttp's own threads, streams the body into a
 * file under dir, then reports through DownloadCallback on the main looper. Every path ends in
 * finish: bad input, a failed call, a non-success status, an I/O error and success alike. finish
 * posts onSuccess or onFailed(-1, ...) and then onFinish. The same url always maps to the same
 * file name, so a repeat download overwrites the earlier file.
 */
package com.belvivo.rxretrofit.download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a URL into a directory, naming the file after the URL's hash and extension.
 */
public class FileDownloader {
    /**
     * A bare client without RetrofitClient's interceptors, so downloads carry no token or uid and
     * use OkHttp's default timeouts.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void download(final File dir, String url, final DownloadCallback callback) {
        // A null or unparsable url, or a null dir, is reported through finish rather than thrown,
        // and the callback still runs later on the main thread.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (dir == null || httpUrl == null) {
            finish(callback, null, "bad url or folder: " + url);
            return;
        }
        String path = httpUrl.encodedPath();
        int dot = path.lastIndexOf('.');
        // The extension counts only if the last dot lies after the last slash: /img/p.png gives
        // .png, while /a.b/file gives an empty extension; encodedPath excludes the query string.
        String ext = dot > path.lastIndexOf('/') ? path.substring(dot) : "";
        // Hashes the full url string, query included, so two urls that differ only in their query
        // get different names.
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + ext);
        CLIENT.newCall(new Request.Builder().url(httpUrl).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, null, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the response on every path, including the early return
                // for a failed status.
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        finish(callback, null, "http " + r.code());
                        return;
                    }
                    // The result of mkdirs is ignored; if the folder cannot be made, the
                    // FileOutputStream below throws and the catch reports it.
                    dir.mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    finish(callback, file, null);
                } catch (IOException e) {
                    // Removes a partly written file so a failed download leaves nothing under the
                    // hashed name.
                    file.delete();
                    finish(callback, null, String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static void finish(final DownloadCallback callback, final File file, final String error) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onFailed(-1, error);
                }
                callback.onFinish();
            }
        });
    }
}
