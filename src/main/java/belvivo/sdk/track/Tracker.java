/*
 * Collects analytics events from many call forms into one JSON shape and uploads them in the
 * background. Every event goes through build, which stamps the server-corrected time, the
 * Tracker's own user and device fields and the common params. It then goes through enqueue, which
 * logs it, shows it in the debugger and stores it under a rising id. Normal events wait in queue
 * for a worker thread to flush them in batches, while performance events go to startupQueue and
 * trigger a flush at once. flush hands each map to UXTrackReporter and deletes only the ids the
 * reporter returns, so nothing is uploaded until init has run.
 */
package belvivo.sdk.track;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.VersionUtils;
import belvivo.sdk.log.Logger;
import belvivo.sdk.track.debug.TrackDebugger;

/**
 * The tracking SDK. Its callers use many names for an event (click, show, track, trackEvent...):
 * every form hands its event to one core, which stamps it with the server time and the common
 * params, shows it in the TrackDebugger, and queues it. A worker hands the queue in batches to
 * UXTrackReporter every FLUSH_SECONDS, or as soon as BATCH events wait; what the server took leaves
 * the queue. Performance events go out one by one as app-start logic.
 */
public class Tracker {

    /**
     * Reaching this many queued events triggers an early flush, and each batch that flush sends
     * holds up to twice this many, so 40.
     */
    static final int BATCH = 20;
    static final int FLUSH_SECONDS = 10;
    /**
     * Limit for each queue: past 500 events the oldest, lowest ids first, are dropped.
     */
    private static final int MAX_QUEUED = 500;
    private static final String TAG = "UXTrack";

    private static final Tracker INSTANCE = new Tracker();
    /**
     * Keyed by a rising id, so iteration follows arrival order and the first entry is the oldest.
     */
    private static final ConcurrentSkipListMap<Long, String> queue = new ConcurrentSkipListMap<>();
    private static final ConcurrentSkipListMap<Long, String> startupQueue = new ConcurrentSkipListMap<>();
    /**
     * Both queues share this counter, so ids stay unique across them.
     */
    private static final AtomicLong ids = new AtomicLong();
    /**
     * Start times in elapsedRealtime ms. The key is a page object for resume and pause, or an
     * event id string for pageStart and pageEnd.
     */
    private static final Map<Object, Long> pageStarts = new java.util.concurrent.ConcurrentHashMap<>();
    private static volatile TrackConfig config;
    /**
     * Starts as an empty config, so the common fields stay null until setCommonParams replaces it.
     */
    private static volatile TrackConfig commonParams = new TrackConfig();
    /**
     * Created only in init and then kept; while it is null, enqueue cannot start a flush.
     */
    private static ScheduledExecutorService worker;
    private static Context context;

    /**
     * When false, enqueue drops events before logging them.
     */
    private volatile boolean enabled = true;
    private volatile String appType;
    private volatile String cityCode;
    private volatile String deviceId;
    private volatile String userId;
    private volatile String userKey;
    private volatile double lat;
    private volatile double lng;

    /**
     * Each call replaces the context and config, but the worker and its ten-second schedule are
     * set up only on the first call. The worker thread is a daemon, so it does not keep the
     * process alive. Server time is synced only when reporting is on.
     */
    public static synchronized void init(Application app, TrackConfig trackConfig) {
        context = app.getApplicationContext();
        config = trackConfig;
        TrackDebugger.init(app, trackConfig.debug);
        if (worker == null) {
            worker = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "ux-track");
                t.setDaemon(true);
                return t;
            });
            worker.scheduleWithFixedDelay(Tracker::flush, FLUSH_SECONDS, FLUSH_SECONDS, TimeUnit.SECONDS);
        }
        if (trackConfig.report) {
            UXTrackReporter.syncServerTime();
        }
    }

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        // Before init, the context falls back to CommonUtil.peekContext.
        return context != null ? context : CommonUtil.peekContext();
    }

    /** In debug the payloads go unencrypted, and what fails to go is dropped. */
    public static boolean isPlainMode() {
        return config != null && config.debug;
    }

    public static void setCommonParams(TrackConfig params) {
        // A null argument is ignored and the previous params stay.
        if (params != null) {
            commonParams = params;
        }
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUser(String userId) {
        this.userId = userId;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setServerTime(long serverTime) {
        // Zero or negative times are ignored and leave the last offset in place.
        if (serverTime > 0) {
            TimeSync.sync(serverTime);
        }
    }

    // Pages: a page event with the time between resume and pause, and the page's own params.

    public static void register(Object page) {
        // Clears any start left over for this page, so a pause without a fresh resume emits
        // nothing.
        pageStarts.remove(page);
    }

    public static void unregister(Object page) {
        pageStarts.remove(page);
    }

    public static void resume(Object page) {
        pageStarts.put(page, SystemClock.elapsedRealtime());
    }

    public static void pause(Object page) {
        // Removing the start turns a second pause without a resume into a no-op. Example: resume
        // at 5000 ms and pause at 8200 ms give a page event, named by the class's simple name,
        // with duration 3200.
        Long start = pageStarts.remove(page);
        if (start == null) {
            return;
        }
        // Only pages that implement TrackProvider add params; other pages send an empty map.
        Map<String, ?> params = page instanceof TrackProvider ? ((TrackProvider) page).provideTrackMap() : null;
        JSONObject event = build("page", page.getClass().getSimpleName(), null, 0, params);
        event.put("duration", SystemClock.elapsedRealtime() - start);
        enqueue(event, queue);
    }

    public static void pageStart(Object page, String eventId) {
        // A second pageStart for the same eventId restarts its timer.
        pageStarts.put(eventId, SystemClock.elapsedRealtime());
    }

    public static void pageEnd(Object page, String eventId, String label, Map<String, ?> params) {
        // Unlike pause, a missing start still emits the event, with duration 0.
        Long start = pageStarts.remove(eventId);
        JSONObject event = build("page", eventId, label, 0, params);
        event.put("duration", start == null ? 0 : SystemClock.elapsedRealtime() - start);
        enqueue(event, queue);
    }

    public static void showDuration(String eventId, String label, long start, long end, Map<String, ?> params) {
        JSONObject event = build("show", eventId, label, 0, params);
        event.put("start", start);
        event.put("end", end);
        // The duration is end minus start, in whatever unit the caller uses.
        event.put("duration", end - start);
        enqueue(event, queue);
    }

    public static void performanceEvent(String eventId, String label, Map<String, ?> params) {
        // Performance events go to startupQueue, where each one triggers an immediate flush.
        enqueue(build("performance", eventId, label, 0, params), startupQueue);
    }

    // The forms of an event, all over emit().

    public static void click(String eventId) { emit("click", eventId, null, 0, null); }
    /**
     * The forms differ only in their type string (click, show, event, custom or page) and in which
     * of label, value and params they pass. value is 0 except in the forms that take an int.
     */
    public static void click(String eventId, String label) { emit("click", eventId, label, 0, null); }
    public static void click(String eventId, String label, Map<String, ?> params) { emit("click", eventId, label, 0, params); }
    public static void clickWithExtra(String eventId, String label) { emit("click", eventId, label, 0, null); }
    public static void clickWithParams(String eventId, String label, Map<String, ?> params) { emit("click", eventId, label, 0, params); }
    public static void customEvent(String eventId, String label, Map<String, ?> params) { emit("custom", eventId, label, 0, params); }
    public static void event(String eventId) { emit("event", eventId, null, 0, null); }
    public static void event(String eventId, String label) { emit("event", eventId, label, 0, null); }
    public static void event(String eventId, String label, Map<String, ?> params) { emit("event", eventId, label, 0, params); }
    public static void eventWithParams(String eventId, String label, Map<String, ?> params) { emit("event", eventId, label, 0, params); }
    public static void onClick(String eventId) { emit("click", eventId, null, 0, null); }
    public static void onClick(String eventId, String label) { emit("click", eventId, label, 0, null); }
    public static void onClick(String eventId, String label, Map<String, ?> params) { emit("click", eventId, label, 0, params); }
    public static void onCustomEvent(String eventId, String label, int value, Map<String, ?> params) { emit("custom", eventId, label, value, params); }
    public static void onEvent(String eventId) { emit("event", eventId, null, 0, null); }
    public static void onEvent(String eventId, String label) { emit("event", eventId, label, 0, null); }
    public static void onEventWithLabel(String eventId, String label, Map<String, ?> params) { emit("event", eventId, label, 0, params); }
    public static void onEventWithParams(String eventId, String label, Map<String, ?> params) { emit("event", eventId, label, 0, params); }
    public static void onExpose(String eventId, String label, Map<String, ?> params) { emit("show", eventId, label, 0, params); }
    public static void onShow(String eventId, String label) { emit("show", eventId, label, 0, null); }
    public static void record(String eventId) { emit("event", eventId, null, 0, null); }
    public static void show(String eventId, String label) { emit("show", eventId, label, 0, null); }
    public static void show(String eventId, String label, Map<String, ?> params) { emit("show", eventId, label, 0, params); }
    public static void show(String eventId, String label, int value, Map<String, ?> params) { emit("show", eventId, label, value, params); }
    public static void showEvent(String eventId, String label) { emit("show", eventId, label, 0, null); }
    public static void showEvent(String eventId, String label, Map<String, ?> params) { emit("show", eventId, label, 0, params); }
    public static void showWithParams(String eventId, String label, Map<String, ?> params) { emit("show", eventId, label, 0, params); }
    public static void track(String eventId) { emit("event", eventId, null, 0, null); }
    public static void track(String eventId, String label) { emit("event", eventId, label, 0, null); }
    public static void track(String eventId, String label, Map<String, ?> params) { emit("event", eventId, label, 0, params); }
    public static void track(String eventId, String label, int value, Map<String, ?> params) { emit("event", eventId, label, value, params); }
    public static void trackAction(String eventId, String label) { emit("click", eventId, label, 0, null); }
    public static void trackClick(String eventId) { emit("click", eventId, null, 0, null); }
    public static void trackClick(String eventId, String label) { emit("click", eventId, label, 0, null); }
    public static void trackClick(String eventId, String label, Map<String, ?> params) { emit("click", eventId, label, 0, params); }
    public static void trackClickEvent(String eventId) { emit("click", eventId, null, 0, null); }
    public static void trackClickEvent(String eventId, String label) { emit("click", eventId, label, 0, null); }
    public static void trackClickParams(String eventId, String label, Map<String, ?> params) { emit("click", eventId, label, 0, params); }
    public static void trackClickWithParams(String eventId, String label, Map<String, ?> params) { emit("click", eventId, label, 0, params); }
    public static void trackCustom(String eventId, String label) { emit("custom", eventId, label, 0, null); }
    public static void trackCustomEvent(String eventId, String label, Map<String, ?> params) { emit("custom", eventId, label, 0, params); }
    public static void trackCustomEvent(String eventId, String label, int value, Map<String, ?> params) { emit("custom", eventId, label, value, params); }
    public static void trackEvent(String eventId) { emit("event", eventId, null, 0, null); }
    public static void trackEvent(String eventId, String label) { emit("event", eventId, label, 0, null); }
    public static void trackEvent(String eventId, String label, Map<String, ?> params) { emit("event", eventId, label, 0, params); }
    public static void trackEventWithExtra(String eventId, String label) { emit("event", eventId, label, 0, null); }
    public static void trackEventWithParams(String eventId, String label, Map<String, ?> params) { emit("event", eventId, label, 0, params); }
    public static void trackExposure(String eventId, String label) { emit("show", eventId, label, 0, null); }
    public static void trackPage(String eventId, String label) { emit("page", eventId, label, 0, null); }
    public static void trackPage(String eventId, String label, Map<String, ?> params) { emit("page", eventId, label, 0, params); }
    public static void trackPageView(String eventId, String label) { emit("page", eventId, label, 0, null); }
    public static void trackShow(String eventId, String label) { emit("show", eventId, label, 0, null); }
    public static void trackShow(String eventId, String label, Map<String, ?> params) { emit("show", eventId, label, 0, params); }
    public static void trackShowEvent(String eventId, String label) { emit("show", eventId, label, 0, null); }
    public static void trackShowEvent(String eventId, String label, Map<String, ?> params) { emit("show", eventId, label, 0, params); }
    public static void trackShowWithParams(String eventId, String label, Map<String, ?> params) { emit("show", eventId, label, 0, params); }
    public static void trackSimpleEvent(String eventId) { emit("event", eventId, null, 0, null); }
    public static void trackView(String eventId, String label) { emit("show", eventId, label, 0, null); }
    public static void trackWithExtra(String eventId, String label) { emit("event", eventId, label, 0, null); }
    public static void trackWithParams(String eventId, String label) { emit("event", eventId, label, 0, null); }
    public static void trackWithParams(String eventId, String label, Map<String, ?> params) { emit("event", eventId, label, 0, params); }

    /**
     * Every form ends here and uses the normal queue, never startupQueue.
     */
    private static void emit(String type, String eventId, String label, int value, Map<String, ?> params) {
        enqueue(build(type, eventId, label, value, params), queue);
    }

    static JSONObject build(String type, String eventId, String label, int value, Map<String, ?> params) {
        Tracker t = INSTANCE;
        TrackConfig common = commonParams;
        // The true flag makes fastjson keep insertion order, so keys serialize in the order they
        // are put below.
        JSONObject event = new JSONObject(true);
        event.put("event_id", eventId);
        event.put("type", type);
        event.put("label", label);
        event.put("value", value);
        // Params are copied into a new map, and null becomes an empty map, so params is always an
        // object.
        event.put("params", params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params));
        event.put("time", TimeSync.now());
        event.put("app_key", config == null ? null : config.appKey);
        // An app type set on the Tracker wins over the common params.
        event.put("app_type", t.appType != null ? t.appType : common.appType);
        event.put("user_type", common.userType);
        event.put("biz_type", common.bizType);
        event.put("device_id", t.deviceId);
        event.put("user_id", t.userId);
        event.put("user_key", t.userKey);
        event.put("city_code", t.cityCode);
        // lat and lng stay 0.0 until they are set.
        event.put("lat", t.lat);
        event.put("lng", t.lng);
        Context c = getContext();
        // With no context available, the version is null.
        event.put("app_version", c == null ? null : VersionUtils.getVersionName(c));
        event.put("os", "android");
        event.put("os_version", Build.VERSION.RELEASE);
        event.put("model", Build.MODEL);
        return event;
    }

    private static void enqueue(JSONObject event, ConcurrentSkipListMap<Long, String> into) {
        // A disabled tracker drops the event silently: it is neither logged nor shown.
        if (!INSTANCE.enabled) {
            return;
        }
        String json = event.toJSONString();
        Logger.d(TAG, json);
        TrackDebugger.getInstance().logEvent(json);
        // Logging and the debugger run before this check, so with reporting off, events still show
        // there but are not queued. Before init, config is null, so events are queued and wait for
        // the first flush.
        if (config != null && !config.report) {
            return;
        }
        into.put(ids.incrementAndGet(), json);
        // Ids rise, so pollFirstEntry removes the oldest event; the 501st event evicts the first.
        while (into.size() > MAX_QUEUED) {
            into.pollFirstEntry();
        }
        ScheduledExecutorService w = worker;
        // Every performance event, or a normal queue reaching 20, schedules a flush at once;
        // smaller queues wait for the ten-second run.
        if (w != null && (into == startupQueue || into.size() >= BATCH)) {
            w.execute(Tracker::flush);
        }
    }

    /** Hands the queued events to the reporter; those it took leave the queue. */
    static synchronized void flush() {
        // Only one flush runs at a time. Nothing is sent before init, with reporting off, or while
        // UXTrackReporter.isTooManyFailures() is true; events then wait in the queues.
        TrackConfig c = config;
        if (c == null || !c.report || UXTrackReporter.isTooManyFailures()) {
            return;
        }
        try {
            if (!startupQueue.isEmpty()) {
                // The reporter gets a copy of the whole startup queue, and only the ids it returns
                // are removed, so the others are sent again next time.
                remove(startupQueue, UXTrackReporter.submitEachEvent(new LinkedHashMap<>(startupQueue)));
            }
            while (!queue.isEmpty()) {
                // Each batch takes up to 40 of the oldest entries, in id order.
                Map<Long, String> batch = new LinkedHashMap<>();
                for (Map.Entry<Long, String> e : queue.entrySet()) {
                    batch.put(e.getKey(), e.getValue());
                    if (batch.size() == BATCH * 2) {
                        break;
                    }
                }
                Set<Long> sent = UXTrackReporter.submitEventBatch(batch);
                // A batch that makes no progress ends this run and stays queued for the next one.
                if (sent == null || sent.isEmpty()) {
                    return;
                }
                // Ids missing from sent stay at the head of the queue and go out again in the next
                // batch of this loop.
                remove(queue, sent);
            }
        } catch (Throwable e) {
            // Any error, including one from the reporter, stops this run. Whatever was not removed
            // stays queued, and the error goes to the listener if one is set.
            Logger.error(TAG, "flush", e);
            if (c.exceptionListener != null) {
                c.exceptionListener.onException(e);
            }
        }
    }

    private static void remove(Map<Long, String> from, Set<Long> sent) {
        if (sent != null) {
            // A null set removes nothing, and ids that are not in the map are ignored.
            for (Long id : sent.toArray(new Long[0])) {
                from.remove(id);
            }
        }
    }
}
