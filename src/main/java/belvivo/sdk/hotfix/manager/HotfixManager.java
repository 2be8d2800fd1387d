/*
 * Keeps one manager per application context and one SharedPreferences file, which holds both the
 * static enabled switch and the recorded patch version and path. init checks the switch and hands
 * the query to a new background thread. fetch builds the JSON body, asks the server, downloads the
 * patch, checks its MD5, writes it to disk and only then records it, so the recorded path names a
 * file that was fully written. Any exception on that thread is logged, and the recorded patch
 * stays as it was.
 */
package belvivo.sdk.hotfix.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.FileOutputStream;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.MD5Util;
import belvivo.sdk.log.Logger;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Hot patches. While enabled, init asks {server}hot-patch-service/getPatch (JSON: versionCode, env,
 * deviceId and the extra params) for the patch of this version; a new one
 * ({code: 0, data: {patchVersion, patchUrl, md5}}) is downloaded to files/hotfix and kept, when its
 * MD5 matches, as the patch that the next start loads.
 */
public class HotfixManager {

    private static final String TAG = "UXHotfix";
    @SuppressLint("StaticFieldLeak")
    private static HotfixManager instance;
    private final Context context;

    private HotfixManager(Context context) {
        // The application context is kept so the static instance does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized HotfixManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new HotfixManager(context);
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("ux_hotfix", Context.MODE_PRIVATE);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enabled", enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean("enabled", false);
    }

    /** The file of the patch waiting for the next start, or null. */
    public File getPatchFile() {
        String path = prefs(context).getString("patch_path", null);
        return path == null ? null : new File(path);
    }

    public void init(final HotfixConfig config) {
        if (!isEnabled(context)) {
            Logger.i(TAG, "hotfix disabled");
            return;
        }
        // The network work runs on its own thread because OkHttp's execute blocks; each init call
        // starts another query.
        new Thread(() -> fetch(config), "ux-hotfix").start();
    }

    private void fetch(HotfixConfig config) {
        String base = TextUtils.isEmpty(config.getServerUrl()) ? UrlConfig.getUrl() : config.getServerUrl();
        base = base.endsWith("/") ? base : base + "/";
        JSONObject body = new JSONObject();
        // Extra params go in first, so versionCode, env and deviceId overwrite any extra entry
        // with the same key.
        body.putAll(config.getExtraParams());
        body.put("versionCode", config.getVersionCode());
        body.put("env", config.getEnv());
        body.put("deviceId", DeviceUtil.getDeviceId());
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(base + "hot-patch-service/getPatch")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toJSONString())).build();
        try (Response response = client.newCall(request).execute()) {
            JSONObject answer = response.body() == null ? null : JSON.parseObject(response.body().string());
            JSONObject data = answer != null && answer.getIntValue("code") == 0 ? answer.getJSONObject("data") : null;
            String version = data == null ? null : data.getString("patchVersion");
            // A missing answer, a non-zero code, missing data, an empty version or the version
            // already recorded all stop here, before any download.
            if (TextUtils.isEmpty(version) || version.equals(prefs(context).getString("patch_version", null))) {
                Logger.i(TAG, "no new patch");
                return;
            }
            String url = data.getString("patchUrl");
            try (Response patch = client.newCall(new Request.Builder()
                    .url(url.startsWith("http") ? url : base + url).build()).execute()) {
                byte[] bytes = patch.isSuccessful() && patch.body() != null ? patch.body().bytes() : null;
                // The checksum comparison ignores case, so an upper-case hex md5 from the server
                // still matches.
                if (bytes == null || !MD5Util.getMD5Str(bytes).equalsIgnoreCase(data.getString("md5"))) {
                    Logger.warn(TAG, "patch " + version + " not taken: download or md5 failed");
                    return;
                }
                File dir = new File(context.getFilesDir(), "hotfix");
                File file = new File(dir, "patch-" + version + ".jar");
                // If the folder neither exists nor can be created, the patch is dropped silently
                // and nothing is recorded.
                if (!dir.isDirectory() && !dir.mkdirs()) {
                    return;
                }
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
                // Recorded only after the file is written. apply saves to disk asynchronously, but
                // getPatchFile sees the new path in memory at once.
                prefs(context).edit().putString("patch_version", version).putString("patch_path", file.getPath()).apply();
                Logger.i(TAG, "patch " + version + " kept for the next start");
            }
        } catch (Exception e) {
            Logger.error(TAG, "patch query failed", e);
        }
    }
}
