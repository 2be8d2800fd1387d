/*
 * Maps a container and condition key to a downloaded template file. init first registers the list
 * saved by the last fetch, keeping only entries whose file is on disk, and then refresh starts a
 * fetch on a new thread. The fetch downloads each file whose MD5 differs, registers the entries it
 * has files for, and saves the list. Each registered file's MD5 goes to TemplateLoader, which
 * checks it again when the file is used. whenLoaded lets callers wait until the first fetch ends,
 * successful or not.
 */
package belvivo.sdk.dynamic.data.store;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.data.template.TemplateLoader;
import belvivo.sdk.log.ErrorLogger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Which template each dynamic container shows under each condition key. The list is fetched for
 * the user's city from {UrlConfig}dynamic/queryTemplates/1.0 (form bizType, cityCode, uid; answer
 * {code: 0, data: {templates: [{containerId, conditionKey, bizId, templateId, url, md5}]}}); each
 * template file is downloaded (url relative to UrlConfig or absolute) into
 * files/dynamic/<bizId>/<templateId> and MD5-checked. The last list is kept for the next start.
 */
public class DynamicStore {
    static final String PATH = "dynamic/queryTemplates/1.0";
    private static final String TAG = "DynamicSDK";
    private static final DynamicStore instance = new DynamicStore();

    /**
     * Keyed by key(); entries are only added or replaced, so one missing from a newer list keeps
     * its old mapping.
     */
    private final Map<String, String[]> templates = new ConcurrentHashMap<>();
    /**
     * Also the lock for started, loaded and the queue.
     */
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean loaded;
    private boolean started;
    private int bizType;

    public static DynamicStore getInstance() {
        return instance;
    }

    private static File dir() {
        return new File(CommonUtil.getContext().getFilesDir(), "dynamic");
    }

    public void init(int bizType, String cityCode) {
        this.bizType = bizType;
        try {
            File saved = new File(dir(), "registry.json");
            if (saved.exists()) {
                // Saved entries are not downloaded here; a file whose MD5 no longer matches is
                // still registered, and TemplateLoader refuses it when it checks the file.
                put(JSON.parseArray(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8)), false);
            }
        } catch (Exception e) {
            ErrorLogger.error(TAG, "DynamicStore: saved list unreadable " + e);
        }
        refresh(null, cityCode);
    }

    public void updateUidAndCityCode(String uid, String cityCode) {
        refresh(uid, cityCode);
    }

    public void refresh(final String uid, final String cityCode) {
        synchronized (waiting) {
            // Set under the lock before the thread starts, so a whenLoaded call right after
            // refresh queues its task.
            started = true;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch(uid, cityCode);
            }
        }, "dynamic-store").start();
    }

    private void fetch(String uid, String cityCode) {
        try {
            FormBody body = new FormBody.Builder()
                    .add("bizType", String.valueOf(bizType))
                    .add("cityCode", cityCode == null ? "" : cityCode)
                    .add("uid", uid == null ? "" : uid)
                    .build();
            JSONObject reply;
            // A new client per fetch; the response is closed once its body has been read.
            try (Response response = new OkHttpClient().newCall(
                    new Request.Builder().url(UrlConfig.getUrl() + PATH).post(body).build()).execute()) {
                reply = JSON.parseObject(response.body().string());
            }
            // A non-zero code or missing data ends in the catch below, leaving the saved list and
            // mappings as they were.
            if (reply.getIntValue("code") != 0 || reply.getJSONObject("data") == null) {
                throw new IllegalStateException("code " + reply.getIntValue("code") + " " + reply.getString("message"));
            }
            JSONArray list = reply.getJSONObject("data").getJSONArray("templates");
            // put runs before the save, so the list is written even when some downloads failed;
            // those entries are registered at the next start only if a file exists then.
            put(list, true);
            dir().mkdirs();
            Files.write(new File(dir(), "registry.json").toPath(), list.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            ErrorLogger.error(TAG, "DynamicStore: fetch failed " + e);
        }
        // Outside the try so waiters are released after a failed fetch too.
        loaded();
    }

    private void put(JSONArray list, boolean download) throws Exception {
        // Relative urls resolve against the server base, e.g. base .../api/ and url t/1.js give
        // .../api/t/1.js, while an absolute url replaces the base.
        HttpUrl base = HttpUrl.get(UrlConfig.getUrl());
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            File folder = new File(dir(), item.getString("bizId"));
            File file = new File(folder, item.getString("templateId"));
            String md5 = item.getString("md5");
            // A file that already matches its MD5 is kept, so unchanged templates are not fetched
            // again.
            if (download && !TemplateLoader.getInstance().matches(file, md5)) {
                try {
                    TemplateLoader.getInstance().download(base.resolve(item.getString("url")).toString(), md5, file);
                } catch (Exception e) {
                    ErrorLogger.error(TAG, "DynamicStore: template download failed " + e);
                    // A failed download skips the entry; a mapping for the same key from an
                    // earlier list remains.
                    continue;
                }
            }
            if (file.exists()) {
                TemplateLoader.getInstance().expect(file, md5);
                templates.put(key(item.getString("containerId"), item.getString("conditionKey")),
                        new String[]{folder.getPath(), file.getName()});
            }
        }
    }

    private static String key(String containerId, String conditionKey) {
        // Null and empty condition keys share one slot: key("home", null) and key("home", "") both
        // give "home|".
        return containerId + "|" + (TextUtils.isEmpty(conditionKey) ? "" : conditionKey);
    }

    /** {bizId, templateId} of the container's template under conditionKey, or null. */
    public String[] find(String containerId, String conditionKey) {
        // The first element is the full folder path under files/dynamic, not the bare bizId; the
        // second is the file name, the templateId.
        return templates.get(key(containerId, conditionKey));
    }

    /** Runs task once the first fetch has ended (at once when it has, or when none was started). */
    public void whenLoaded(Runnable task) {
        synchronized (waiting) {
            // Tasks wait only from refresh until the end of the first fetch; before any refresh,
            // or once loaded, they run at once on the caller's thread.
            if (started && !loaded) {
                waiting.add(task);
                return;
            }
        }
        // Run outside the lock so the task can call back into this store.
        task.run();
    }

    private void loaded() {
        List<Runnable> tasks;
        synchronized (waiting) {
            // loaded stays true from then on, so later refreshes never queue tasks.
            loaded = true;
            tasks = new ArrayList<>(waiting);
            waiting.clear();
        }
        // Queued tasks run on the fetch thread, outside the lock.
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
