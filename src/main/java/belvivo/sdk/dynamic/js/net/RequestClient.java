/*
 * Builds Retrofit services for the JS requests and wraps each call so it runs on the IO scheduler
 * and delivers on the Android main thread. sendRequest chooses GET or form POST by method, and
 * getService picks a service by base URL and timeout: requests aimed at the base URL stored
 * through setBaseUrl reuse cached services, while any other base URL gets a newly created service
 * on each call.
 */
package belvivo.sdk.dynamic.js.net;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.belvivo.rxretrofit.BaseEntity;
import com.belvivo.rxretrofit.RetrofitClient;
import com.belvivo.rxretrofit.RxRequestHelper;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RequestClient {
    private static String baseUrl;

    /**
     * The path is declared encoded, so slashes inside it are kept as path separators rather than
     * escaped.
     */
    private interface ApiService {
        @FormUrlEncoded
        @POST("{path}")
        Observable<BaseEntity<String>> post(@Header("e") String type, @Path(encoded = true, value = "path") String path, @FieldMap Map<String, String> map);

        @GET("{path}")
        @SuppressLint({"RetrofitGetDetector"})
        Observable<BaseEntity<String>> get(@Path(encoded = true, value = "path") String path, @QueryMap Map<String, String> map);
    }

    /**
     * Subscription and unsubscription happen on the IO scheduler while results are observed on the
     * main thread, which is where the JS module's subscribers settle their promises.
     */
    public static <T> RxRequestHelper<T> wrapObservable(Observable<T> observable) {
        return new RxRequestHelper<>(observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()));
    }

    public static RxRequestHelper<BaseEntity<String>> sendRequest(String baseUrl, String method, boolean isEncrypted, String path, Map<String, String> params, int timeoutInterval) {
        // Only the exact string "GET" uses query parameters; everything else is posted as form
        // fields with the e header.
        if (TextUtils.equals(method, "GET")) {
            return wrapObservable(getService(baseUrl, timeoutInterval).get(path, params));
        }
        //请求头 e 标记是否加密："1" 加密，"0" 不加密
        return wrapObservable(getService(baseUrl, timeoutInterval).post(isEncrypted ? "1" : "0", path, params));
    }

    public static void setBaseUrl(String baseUrl) {
        RequestClient.baseUrl = baseUrl;
    }

    /**
     * Keyed by timeout alone, because only services for the stored base URL are cached.
     */
    private static Map<Integer, ApiService> serviceCache = new ArrayMap<>();
    //如果baseUrl和默认的一致，用默认的service
    private static ApiService getService(String baseUrl, int timeoutInterval) {
        ApiService service = null;
        // Timeouts from 1 to 89 get their own service: 30 is built once and cached under key 30,
        // while 0, negatives and 90 or more fall to the default-timeout branch.
        if (timeoutInterval > 0 && timeoutInterval < 90) {
            // An empty base URL means the stored one, so callers may omit it.
            if (TextUtils.isEmpty(baseUrl) || TextUtils.equals(baseUrl, RequestClient.baseUrl)) {
                synchronized (RequestClient.class) {
                    service = serviceCache.get(timeoutInterval);
                    if (service == null) {
                        service = RetrofitClient.getInstance().timeout(timeoutInterval).create(RequestClient.baseUrl, ApiService.class);
                        serviceCache.put(timeoutInterval, service);
                    }
                }
            } else {
                service = RetrofitClient.getInstance().timeout(timeoutInterval).create(baseUrl, ApiService.class);
            }
        } else {
            if (TextUtils.isEmpty(baseUrl) || TextUtils.equals(baseUrl, RequestClient.baseUrl)) {
                // Double-checked creation under the class lock builds the default service at most
                // once.
                if (defaultService == null) {
                    synchronized (RequestClient.class) {
                        if (defaultService == null) {
                            defaultService = RetrofitClient.getInstance().create(RequestClient.baseUrl, ApiService.class);
                        }
                    }
                }
                service = defaultService;
            } else {
                service = RetrofitClient.getInstance().create(baseUrl, ApiService.class);
            }
        }
        return service;
    }

    private static ApiService defaultService;
}
