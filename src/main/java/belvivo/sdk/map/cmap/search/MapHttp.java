package belvivo.sdk.map.cmap.search;

import android.os.Handler;
import android.os.Looper;

import belvivo.cccx.wrapper.base.url.UrlConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The map services (places, addresses, routes, recommended points), asked of the app's backend over
 * HTTP. Answers are {code, message, data}; the callback hears the data (null when there is none) and the
 * code on the main thread, code -1 when the server could not be reached.
 */
public class MapHttp {

    public static final int UNREACHABLE = -1;

    public interface Callback {
        void onResult(Object data, int code);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * GET host+path with the parameters; a null host is the app's backend.
     */
    public static void get(String host, String path, Map<String, String> params, Callback callback) {
        HttpUrl.Builder url = HttpUrl.get(base(host) + path).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
        }
        send(new Request.Builder().url(url.build()).build(), callback);
    }

    /**
     * POST host+path with the form; a null host is the app's backend.
     */
    public static void post(String host, String path, Map<String, String> form, Callback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> field : form.entrySet()) {
            if (field.getValue() != null) {
                body.add(field.getKey(), field.getValue());
            }
        }
        send(new Request.Builder().url(base(host) + path).post(body.build()).build(), callback);
    }

    private static String base(String host) {
        String base = host == null || host.isEmpty() ? UrlConfig.getUrl() : host;
        return base.endsWith("/") ? base : base + "/";
    }

    private static void send(Request request, final Callback callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, null, UNREACHABLE);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject answer = JSON.parseObject(response.body().string());
                    deliver(callback, answer.get("data"), answer.getIntValue("code"));
                } catch (RuntimeException | IOException e) {
                    deliver(callback, null, UNREACHABLE);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliver(final Callback callback, final Object data, final int code) {
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.onResult(data, code);
                }
            });
        }
    }
}
