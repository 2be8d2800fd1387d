/*
 * Uploads tracking events over Retrofit and aligns the client clock with server time. Before any
 * upload, fetchServerKey obtains a key once: it picks randomKey, asks the key endpoint for a
 * value, and stores the transformed randomKey as serverKey. serverKey is sent with each payload,
 * and randomKey transforms the payload itself unless Tracker is in plain mode. submitEventBatch
 * sends all queued events in one request, and submitEachEvent posts them one by one to the startup
 * endpoint. Both return the ids counted as delivered, or null, and each failure raises a shared
 * counter that isTooManyFailures reads.
 */
package belvivo.sdk.track;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Keep;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.NetUtils;
import belvivo.sdk.log.Logger;
import com.belvivo.rxretrofit.RetrofitClient;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public final class UXTrackReporter {
    private static String randomKey;
    /**
     * Set only by fetchServerKey after a successful key request and never cleared here, so the key
     * is fetched once per process. randomKey must stay paired with it because payloads are
     * transformed with randomKey.
     */
    private static String serverKey;
    /**
     * Counts failures since the last successful upload. Failures in fetchServerKey raise it, but a
     * successful key fetch does not reset it.
     */
    private static volatile int failureCount = 0;
    /**
     * Limits syncServerTime to one request in flight. Both callbacks clear it, so a later call can
     * retry.
     */
    private static boolean timeRequesting = false;

    @Keep
    public static class TrackResult {
        private Data data;
        private boolean message;
        /**
         * Starts at -1 so that a body without a code field never passes the code == 0 success
         * checks.
         */
        private int code = -1;

        public int getCode() {
            return this.code;
        }

        public Data getData() {
            return this.data;
        }

        public boolean isMessage() {
            return this.message;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public void setMessage(boolean message) {
            this.message = message;
        }

        @Override
        public String toString() {
            return "TrackResult{message=" + this.message + ", code=" + this.code + ", data=" + this.data + '}';
        }

        @Keep
        public static class Data {
            private String status;

            public String getStatus() {
                return this.status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            @Override
            public String toString() {
                return "Data{status='" + this.status + "'}";
            }
        }
    }

    /**
     * Runs asynchronously: it returns at once and, on a valid reply, hands TimeSync an estimate of
     * the present server time.
     */
    public static void syncServerTime() {
        if (timeRequesting) {
            return;
        }
        timeRequesting = true;
        final Call<TrackResult> request = TrackApiClient.fetchTimestamp();
        final long startTime = SystemClock.elapsedRealtime();
        request.enqueue(new Callback<TrackResult>() {
            @Override
            public void onFailure(Call<TrackResult> call, Throwable t) {
                timeRequesting = false;
            }

            @Override
            public void onResponse(Call<TrackResult> call, Response<TrackResult> response) {
                timeRequesting = false;
                long elapsed = SystemClock.elapsedRealtime() - startTime;
                // a slow round trip gives no usable server time
                if (elapsed > 5000) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0 && response.body().getData() != null) {
                    // Example: status "1000000" with a 400 ms round trip passes 1000000 + 200 =
                    // 1000200 to TimeSync. An unparsable or non-positive status leaves serverTime
                    // at 0 or below and is ignored.
                    long serverTime = 0;
                    try {
                        serverTime = Long.parseLong(response.body().getData().getStatus());
                    } catch (Exception ignored) {
                    }
                    if (serverTime <= 0) {
                        return;
                    }
                    // add half the round trip to estimate the current server time
                    TimeSync.sync((elapsed / 2) + serverTime);
                }
            }
        });
    }

    /**
     * Returns true from the 11th failure onward, until a successful upload resets the count.
     */
    public static boolean isTooManyFailures() {
        return failureCount > 10;
    }

    /**
     * Logs only non-null exceptions while the device reports a network connection; with no network
     * the error is dropped without logging.
     */
    private static void recordNetworkError(Exception exception, String type) {
        if (exception == null || !NetUtils.isNetworkAvailable(Tracker.getContext())) {
            return;
        }
        Logger.error("UXTrack", "recordNetworkError",
                new Exception("type : " + type + " ex : " + exception.getClass().getSimpleName() + " message : " + exception.getMessage()));
    }

    private static void incrementFailures() {
        failureCount++;
    }

    private static void recordResponseError(String response) {
        if (!TextUtils.isEmpty(response) && NetUtils.isNetworkAvailable(Tracker.getContext())) {
            Logger.error("UXTrack", "recordResponseError", new Exception("response : " + response));
        }
    }

    /**
     * Posts one event to the startup endpoint and returns id on success or -1 on failure, except
     * that plain mode returns id even when the request failed. An empty transformed payload
     * returns -1 without sending anything or counting a failure. The method blocks on
     * call.execute(), so it must run off the main thread.
     */
    private static Long submitAppStart(Long id, String data) {
        String encrypt;
        if (!Tracker.isPlainMode()) {
            encrypt = Encryptor.encrypt(Base64Codec.encode(StringBytes.toBytes(data)), randomKey);
        } else {
            encrypt = data;
        }
        if (TextUtils.isEmpty(encrypt)) {
            return -1L;
        }
        Call<TrackResult> call = TrackApiClient.postStartup(encrypt, serverKey);
        try {
            Response<TrackResult> response = call.execute();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                resetFailures();
                Logger.info("UXTrack", "app start Data submitted successfully!");
                return id;
            }
            incrementFailures();
        } catch (Exception e) {
            incrementFailures();
        }
        if (Tracker.isPlainMode()) {
            return id;
        }
        return -1L;
    }

    /**
     * Sends each entry separately and collects the ids whose result is above 0, so an id of 0 or
     * below is never returned even when its request succeeded. Returns null without touching the
     * map when the map is empty or no key can be obtained.
     */
    protected static Set<Long> submitEachEvent(Map<Long, String> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        fetchServerKey();
        if (TextUtils.isEmpty(serverKey)) {
            return null;
        }
        Set<Long> submitted = new HashSet<>(map.size());
        for (Long id : map.keySet()) {
            Long result = submitAppStart(id, map.get(id));
            if (result.longValue() > 0) {
                submitted.add(result);
            }
        }
        // The caller's map is emptied after the loop whether or not each entry was accepted; only
        // the returned set tells which ones were.
        map.clear();
        return submitted;
    }

    /**
     * Joins the stored event strings as they are into one JSON array, so each value must already
     * be a JSON value; two entries A and B give {"app_event":[A,B]} in key iteration order.
     * Returns the map's live key set on success or in plain mode, and null otherwise. Blocks on
     * execute().
     */
    protected static Set<Long> submitEventBatch(Map<Long, String> map) {
        String payload;
        if (map != null && !map.isEmpty()) {
            fetchServerKey();
            if (TextUtils.isEmpty(serverKey)) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("{\"app_event\":[");
            Iterator<Long> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                sb.append(map.get(iterator.next()));
                if (iterator.hasNext()) {
                    sb.append(",");
                }
            }
            sb.append("]}");
            if (Tracker.isPlainMode()) {
                payload = sb.toString();
            } else {
                payload = Encryptor.encrypt(Base64Codec.encode(StringBytes.toBytes(sb.toString())), randomKey);
            }
            // An empty transformed payload returns null without a request or a failure count.
            if (TextUtils.isEmpty(payload)) {
                return null;
            }
            Call<TrackResult> postEvent = TrackApiClient.postEvent(payload, serverKey);
            try {
                Response<TrackResult> response = postEvent.execute();
                if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                    resetFailures();
                    Logger.info("UXTrack", "Data submitted successfully!");
                    return map.keySet();
                }
                StringBuilder sb2 = new StringBuilder();
                sb2.append("event code : ");
                sb2.append(response.code());
                sb2.append(response.body() != null ? " body : " + response.body().toString() : "");
                recordResponseError(sb2.toString());
                incrementFailures();
            } catch (Exception e) {
                incrementFailures();
                recordNetworkError(e, "event");
            }
            if (Tracker.isPlainMode()) {
                return map.keySet();
            }
            return null;
        }
        return null;
    }

    /**
     * Each attempt that gets past the guard draws a fresh randomKey from 0 to 999. If the request
     * fails, serverKey stays empty and the callers return null. A reply with no data throws inside
     * the try and is counted as a failure by the catch.
     */
    private static void fetchServerKey() {
        if (!TextUtils.isEmpty(serverKey)) {
            return;
        }
        randomKey = "" + new SecureRandom().nextInt(1000);
        Call<TrackResult> fetchKey = TrackApiClient.fetchKey();
        String errorBody = "";
        try {
            Response<TrackResult> response = fetchKey.execute();
            if (response.isSuccessful() && response.body() != null && response.body().getCode() == 0) {
                String status = response.body().getData().getStatus();
                serverKey = Base64Codec.encode(AesCipher.encrypt(randomKey.getBytes(), status));
                return;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("getKey code : ");
            sb.append(response.code());
            if (response.body() != null) {
                errorBody = " body : " + response.body().toString();
            }
            sb.append(errorBody);
            recordResponseError(sb.toString());
            incrementFailures();
        } catch (Exception e) {
            incrementFailures();
            recordNetworkError(e, "getKey");
        }
    }

    private static void resetFailures() {
        failureCount = 0;
    }

    static class TrackApiClient {
        private static volatile TrackService service;

        public static Call<TrackResult> fetchKey() {
            return getService().fetchKey();
        }

        public static Call<TrackResult> fetchTimestamp() {
            return getService().fetchTimestamp();
        }

        public static Call<TrackResult> postEvent(String event, String key) {
            return getService().postEvent(event, key);
        }

        public static Call<TrackResult> postStartup(String logic, String key) {
            return getService().postStartup(logic, key);
        }

        private static String baseUrl() {
            return UrlConfig.getUrl();
        }

        /**
         * Double-checked locking on a volatile field builds the service at most once. The base URL
         * is read only at that moment, so later UrlConfig changes do not reach the service.
         */
        protected static TrackService getService() {
            if (service == null) {
                synchronized (TrackService.class) {
                    if (service == null) {
                        service = RetrofitClient.getInstance().create(baseUrl(), TrackService.class);
                    }
                }
            }
            return service;
        }
    }

    /**
     * Endpoint paths are joined to the base URL. The two upload calls send two form-encoded
     * fields, the payload and the key, while the fetch calls send no body.
     */
    private interface TrackService {
        @POST("/general/getTimestamp")
        Call<TrackResult> fetchTimestamp();

        @POST("/app/getKey/v2")
        Call<TrackResult> fetchKey();

        @FormUrlEncoded
        @POST("/app/event/v2")
        Call<TrackResult> postEvent(@Field("app_service_event") String event, @Field("key") String key);

        @FormUrlEncoded
        @POST("/app/startup/v2")
        Call<TrackResult> postStartup(@Field("app_service_logic") String logic, @Field("key") String key);
    }
}
