/*
 * Owns one process-wide OkHttp client and hands out Retrofit service proxies built on it.
 * getInstance lazily builds a default client through Builder, and build() itself overwrites the
 * shared instance, so a Builder built before first use installs its extra interceptors for every
 * later caller. Interceptors run in a fixed order: TokenInterceptor first, then the builder's own,
 * then WatchInterceptor last, so the watcher sees each request after all parameters are added.
 * timeout() derives a separate client and leaves the shared one unchanged.
 */
package com.belvivo.rxretrofit;

import android.text.TextUtils;

import cn.gartania.commom.http.WatchInterceptor;
import cn.gartania.commom.http.converter.JsonConverterFactory;

import com.belvivo.rxretrofit.interceptor.ParamsInterceptor;
import com.belvivo.rxretrofit.util.RequestConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds Retrofit services on one shared OkHttp client. Replies are parsed with fastjson, watched
 * by WatchInterceptor, and every request carries the signed-in user's token and uid.
 */
public class RetrofitClient {
    private static final int DEFAULT_TIMEOUT_SECONDS = 20;
    /**
     * Static and shared by every instance, including clients made by timeout(), and
     * TokenInterceptor reads it on each request, so a token set here later still applies to
     * clients built earlier.
     */
    private static final RequestConfig CONFIG = new RequestConfig();
    /**
     * volatile so the unlocked first check in getInstance sees a fully built client that another
     * thread published.
     */
    private static volatile RetrofitClient instance;

    private final OkHttpClient client;

    private RetrofitClient(OkHttpClient client) {
        this.client = client;
    }

    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (RetrofitClient.class) {
                if (instance == null) {
                    // build() assigns instance itself, so no assignment is needed here.
                    new Builder().build();
                }
            }
        }
        return instance;
    }

    public RequestConfig getConfig() {
        return CONFIG;
    }

    /**
     * A client like this one whose calls give up after the given number of seconds.
     */
    public RetrofitClient timeout(int seconds) {
        // newBuilder keeps the original's interceptors and connection pool, so the copy still adds
        // the token and is watched; it is not stored, so getInstance still returns the 20-second
        // client.
        return new RetrofitClient(client.newBuilder()
                .connectTimeout(seconds, TimeUnit.SECONDS)
                .readTimeout(seconds, TimeUnit.SECONDS)
                .writeTimeout(seconds, TimeUnit.SECONDS)
                .build());
    }

    /**
     * Builds a new Retrofit on each call; a baseUrl with a path must end in '/' or
     * Retrofit.Builder throws.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(JsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(service);
    }

    public <T> T createService(String baseUrl, Class<T> service) {
        return create(baseUrl, service);
    }

    /**
     * Collects extra interceptors; build() makes the result the client that getInstance returns.
     */
    public static class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public RetrofitClient build() {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .addInterceptor(new TokenInterceptor());
            // Added after TokenInterceptor, so these interceptors already see token and uid among
            // the parameters.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            builder.addInterceptor(new WatchInterceptor());
            instance = new RetrofitClient(builder.build());
            return instance;
        }
    }

    /**
     * Adds token and uid unless the request already names them.
     */
    private static class TokenInterceptor extends ParamsInterceptor {
        @Override
        protected HashMap<String, String> decorateParams(HashMap<String, String> rawParams) {
            RequestConfig.TokenHolder holder = CONFIG.getTokenHolder();
            // With no token, the null return makes ParamsInterceptor send the request unchanged,
            // so uid is not added either, even when userId is set.
            if (TextUtils.isEmpty(holder.token)) {
                return null;
            }
            if (!rawParams.containsKey("token")) {
                rawParams.put("token", holder.token);
            }
            // Only a null userId is skipped; an empty one is still sent as uid.
            if (!rawParams.containsKey("uid") && holder.userId != null) {
                rawParams.put("uid", holder.userId);
            }
            return rawParams;
        }
    }
}
