/*
 * Keeps one shared instance whose upload runs on a new thread. It picks files from Logger's folder
 * through UploadConfig.pick, adds the config's text fields and then each file as a form part,
 * posts them all and reports through the callback. UploadConfig collects non-null fields in
 * insertion order and chooses the files. The OkHttp client is created on first use and reused by
 * later uploads. Every callback method runs on the upload thread, not the main thread.
 */
package belvivo.sdk.log;

import android.content.Context;

import belvivo.cccx.wrapper.base.url.UrlConfig;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the .xlog files that {@link Logger} writes: those the request's filter accepts, else those
 * of the last recentDay days, else all, as one multipart POST to
 * {UrlConfig}apm-client-service/log/upload/1.0 (answer {code: 0, data}).
 */
public class LogManager {

    static final String UPLOAD_PATH = "apm-client-service/log/upload/1.0";
    private static final LogManager INSTANCE = new LogManager();
    private OkHttpClient client;

    public static LogManager getInstance() {
        return INSTANCE;
    }

    /** What to upload and whom it belongs to. */
    public static class UploadConfig {
        /**
         * LinkedHashMap keeps the fields in the order they were first set, which becomes the order
         * of the form parts.
         */
        private final java.util.Map<String, String> fields = new java.util.LinkedHashMap<>();
        private FileFilter fileFilter;
        private int recentDay;

        public void setAppId(String appId) {
            put("appId", appId);
        }

        public void setAppKey(String appKey) {
            put("appKey", appKey);
        }

        public void setConfigAppKey(String configAppKey) {
            put("configAppKey", configAppKey);
        }

        public void setDeviceId(String deviceId) {
            put("deviceId", deviceId);
        }

        public void setUserId(String userId) {
            put("userId", userId);
        }

        public void setUid(String uid) {
            // Writes the same userId key as setUserId; whichever of the two is called last wins.
            put("userId", uid);
        }

        public void setUserLevel(Object userLevel) {
            put("userLevel", userLevel == null ? null : String.valueOf(userLevel));
        }

        public void setAppVersion(Object appVersion) {
            put("appVersion", appVersion == null ? null : String.valueOf(appVersion));
        }

        public void setLogId(String logId) {
            put("logId", logId);
        }

        public void setExtra(String extra) {
            put("extra", extra);
        }

        public void setFileFilter(FileFilter fileFilter) {
            this.fileFilter = fileFilter;
        }

        public void setRecentDay(int recentDay) {
            this.recentDay = recentDay;
        }

        private void put(String key, String value) {
            // Null values are skipped, so passing null never clears a value set earlier.
            if (value != null) {
                fields.put(key, value);
            }
        }

        List<File> pick(File dir) {
            File[] all = dir == null ? null : dir.listFiles();
            List<File> files = new ArrayList<>();
            if (all == null) {
                return files;
            }
            List<String> days = new ArrayList<>();
            Calendar day = Calendar.getInstance();
            // Builds the file names of the last recentDay days, counting today: with recentDay 3
            // they are the names for today, yesterday and the day before.
            for (int i = 0; i < recentDay; i++) {
                days.add(Logger.fileName(day.getTime()));
                day.add(Calendar.DAY_OF_MONTH, -1);
            }
            // Sorting by path puts the ux_yyyyMMdd files oldest first, and that is the order they
            // are uploaded in.
            Arrays.sort(all);
            for (File f : all) {
                // A set filter wins over recentDay. Without a filter only plain files count: all
                // of them when recentDay is zero or negative, otherwise those whose names match a
                // listed day.
                if (fileFilter != null ? fileFilter.accept(f)
                        : f.isFile() && (recentDay <= 0 || days.contains(f.getName()))) {
                    files.add(f);
                }
            }
            return files;
        }
    }

    public void upload(final Context context, final UploadConfig config, final UploadCallback callback) {
        new Thread(() -> {
            // onStart fires before any file is picked, so onFailure may follow it directly.
            callback.onStart();
            List<File> files = config.pick(Logger.logDir(context));
            if (files.isEmpty()) {
                // An empty pick, including a null context or a missing folder, fails with code -1
                // and sends nothing.
                callback.onFailure("-1", "no log file");
                return;
            }
            MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
            long total = 0;
            for (java.util.Map.Entry<String, String> e : config.fields.entrySet()) {
                body.addFormDataPart(e.getKey(), e.getValue());
            }
            for (File f : files) {
                total += f.length();
                body.addFormDataPart("file", f.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), f));
            }
            Request request = new Request.Builder().url(UrlConfig.getUrl() + UPLOAD_PATH).post(body.build()).build();
            try (Response response = client().newCall(request).execute()) {
                String text = response.body() == null ? "" : response.body().string();
                com.alibaba.fastjson.JSONObject json = response.isSuccessful() ? com.alibaba.fastjson.JSON.parseObject(text) : null;
                if (json != null && json.getIntValue("code") == 0) {
                    // Progress is reported once, after success, with the total byte size of the
                    // files sent; it is never reported during the transfer.
                    callback.onProgress(total, total);
                    callback.onSuccess(text);
                } else {
                    // The code is the HTTP status when no JSON object was read, otherwise the
                    // server's own non-zero code; the raw body is the message.
                    callback.onFailure(String.valueOf(json == null ? response.code() : json.getIntValue("code")), text);
                }
            } catch (Exception e) {
                // Network and parse errors end as code -2 with the exception message, or "null"
                // when there is none.
                callback.onFailure("-2", String.valueOf(e.getMessage()));
            }
        }, "log-upload").start();
    }

    /**
     * Synchronized so that two concurrent uploads cannot create two clients.
     */
    private synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
