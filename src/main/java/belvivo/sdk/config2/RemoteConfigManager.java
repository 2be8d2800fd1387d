/*
 * Keeps one process-wide set of remote configs keyed by name. init or refresh stores the request
 * parameters and starts a background fetch; a good reply replaces the in-memory set, is saved to
 * SharedPreferences, and notifies listeners of keys whose object changed. Reads go through all(),
 * which on first use fills the set from the saved copy, so getters can answer before any fetch
 * ends. Callbacks asked for before the first fetch ends wait in a list that the fetch drains when
 * it finishes, whether it worked or not. Callbacks and listeners always run posted to the main
 * thread.
 */
package belvivo.sdk.config2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.log.Logger;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's remote configs: one JSON object per key, fetched for the user's city from
 * {UrlConfig}config-center/app/configs/1.0 (form bizType, uid, cityCode, env; answer
 * {code: 0, data: {key: {...}}}), kept in SharedPreferences for the next start. Every getter gives
 * the config of the key, or an empty object when there is none.
 */
public class RemoteConfigManager {

    static final String PATH = "config-center/app/configs/1.0";
    private static final String TAG = "RemoteConfig";
    private static final String PREFS = "ux_remote_config";

    /**
     * Null until all() first runs; after that it is only ever replaced whole, by update.
     */
    private static volatile JSONObject configs;
    /**
     * Turns true when the first fetch ends, on success or failure, and is never reset, so
     * callbacks only ever wait for the first fetch.
     */
    private static volatile boolean loaded;
    /**
     * Only gates the log of replies that lack code 0 and data; thrown errors are logged
     * regardless.
     */
    private static boolean debug;
    private static int bizType;
    private static String uid;
    private static String cityCode;
    private static String env;
    private static final Map<String, List<RemoteConfigListener>> listeners = new ConcurrentHashMap<>();
    /**
     * Pending {key, callback} pairs; which thread's remove succeeds decides which thread delivers
     * a pair.
     */
    private static final List<Object[]> waiting = new CopyOnWriteArrayList<>();
    /**
     * Created lazily by the first fetch under the class lock and reused by later fetches, which
     * may run at the same time.
     */
    private static OkHttpClient client;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    /**
     * Thread.start in refresh makes these writes visible to the fetch thread, so they must be set
     * before refresh runs.
     */
    public static void init(int bizType, String uid, String cityCode, String env) {
        RemoteConfigManager.bizType = bizType;
        RemoteConfigManager.uid = uid;
        RemoteConfigManager.env = env;
        refresh(cityCode);
    }

    /** Fetches the configs again, for the given city. */
    public static void refresh(String cityCode) {
        RemoteConfigManager.cityCode = cityCode;
        // Each call starts its own thread, so fetches can overlap and the one that answers last
        // sets the configs.
        new Thread(RemoteConfigManager::fetch, "remote-config").start();
    }

    public static JSONObject getConfig(String key) {
        try {
            // A missing key gives a new empty object, and a value that getJSONObject can't turn
            // into an object throws, which also ends in an empty object.
            JSONObject config = all().getJSONObject(key);
            return config == null ? new JSONObject() : config;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    public static JSONObject getConfig(String key, String cityCode) {
        return getConfig(key);
    }

    public static JSONObject get(String key) {
        return getConfig(key);
    }

    public static JSONObject getConfigValue(String key) {
        return getConfig(key);
    }

    public static JSONObject getConfigJson(String key) {
        return getConfig(key);
    }

    public static JSONObject getJsonConfig(String key) {
        return getConfig(key);
    }

    public static JSONObject getJsonObject(String key) {
        return getConfig(key);
    }

    /** Hands the config over on the main thread, once the first fetch has ended. */
    public static void getConfig(String key, ConfigCallback callback) {
        // After the first fetch the callback is posted at once and never run inline.
        if (loaded) {
            main(() -> callback.onConfigLoaded(getConfig(key)));
        } else {
            // The pair is queued and loaded is checked again: if the fetch ran its drain loop
            // between the first check and the add, the loop may not see this pair. Only one of
            // this thread and the fetch thread can remove it, so the callback is delivered once.
            Object[] w = new Object[]{key, callback};
            waiting.add(w);
            if (loaded && waiting.remove(w)) {
                main(() -> callback.onConfigLoaded(getConfig(key)));
            }
        }
    }

    public static void registerListener(String key, RemoteConfigListener listener) {
        List<RemoteConfigListener> list = listeners.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(key, list);
        }
        // Adding the same listener twice makes it called twice; nothing here removes listeners.
        list.add(listener);
    }

    /**
     * Synchronized so the saved copy is parsed once. A missing entry, unparsable text or no
     * context yet gives an empty set, and because configs is then non-null the saved copy is not
     * read again in this process.
     */
    private static synchronized JSONObject all() {
        if (configs == null) {
            JSONObject cached = null;
            Context context = CommonUtil.peekContext();
            if (context != null) {
                try {
                    cached = JSON.parseObject(prefs(context).getString("configs", null));
                } catch (Exception ignored) {
                }
            }
            configs = cached == null ? new JSONObject() : cached;
        }
        return configs;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void fetch() {
        try {
            // uid, cityCode and env are left out of the form when null, while bizType is always
            // sent (0 before init).
            FormBody.Builder form = new FormBody.Builder().add("bizType", String.valueOf(bizType));
            if (uid != null) form.add("uid", uid);
            if (cityCode != null) form.add("cityCode", cityCode);
            if (env != null) form.add("env", env);
            Request request = new Request.Builder().url(UrlConfig.getUrl() + PATH).post(form.build()).build();
            synchronized (RemoteConfigManager.class) {
                if (client == null) {
                    client = new OkHttpClient();
                }
            }
            try (Response response = client.newCall(request).execute()) {
                JSONObject body = response.body() == null ? null : JSON.parseObject(response.body().string());
                // Only a reply that parses, has code 0 and a data object counts; {code: 0, data:
                // {home: {...}}} replaces the whole set, so any key missing from data reads as
                // empty afterwards.
                JSONObject data = body != null && body.getIntValue("code") == 0 ? body.getJSONObject("data") : null;
                if (data != null) {
                    update(data);
                } else if (debug) {
                    Logger.warn(TAG, "fetch failed: " + body);
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "fetch failed: " + e);
        } finally {
            // In finally so waiting callbacks are released even when the request throws; loaded is
            // set before the drain so new callers take the fast path.
            loaded = true;
            for (Object[] w : waiting) {
                if (waiting.remove(w)) {
                    // loaded is true now, so this call posts the callback to the main thread.
                    getConfig((String) w[0], (ConfigCallback) w[1]);
                }
            }
        }
    }

    private static void update(JSONObject data) {
        // Taken before the swap so each listened key can be compared old against new; on the first
        // fetch it is the saved copy.
        JSONObject old = all();
        configs = data;
        Context context = CommonUtil.peekContext();
        if (context != null) {
            // apply writes asynchronously; this text is what all() parses on the next start.
            prefs(context).edit().putString("configs", data.toJSONString()).apply();
        }
        for (Map.Entry<String, List<RemoteConfigListener>> e : listeners.entrySet()) {
            // Read after the swap, so a key dropped by the new data hands its listeners an empty
            // object.
            final JSONObject value = getConfig(e.getKey());
            // JSONObject compares as a map, so only keys whose content differs notify; a key
            // absent on both sides compares null with null and stays silent.
            if (!Objects.equals(old.getJSONObject(e.getKey()), data.getJSONObject(e.getKey()))) {
                for (RemoteConfigListener l : new ArrayList<>(e.getValue())) {
                    main(() -> l.onConfigChanged(value));
                }
            }
        }
    }

    /**
     * A new Handler per post; the runnable runs later on the main looper even when called from the
     * main thread.
     */
    private static void main(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
