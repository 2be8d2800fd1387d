/*
 * Watches text responses for business codes in a configurable watch list, reports matches to a
 * single static listener, and then passes the response on. intercept proceeds first, reads the
 * whole body as a string and parses its code and message fields. It then rebuilds a fresh body
 * from the same string, because reading the body consumes the original. setWatchCodes and
 * setWatchListener replace static state shared by every instance, so their effect applies to all
 * later requests.
 */
package cn.gartania.commom.http;

import android.text.TextUtils;

import belvivo.sdk.log.Logger;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class WatchInterceptor implements Interceptor {

    private static volatile ArrayList<String> watchCodes = new ArrayList<>(
            Arrays.asList("100", "101", "102", "103", "104", "109", "110", "111", "300", "301",
                    "302"));
    private static WatchListener listener;

    /**
     * Null or empty URLs count as excluded, as does any URL containing one of the four listed
     * hosts. Excluded calls are never reported.
     */
    public static boolean isExcludedUrl(String apiUrl) {
        if (TextUtils.isEmpty(apiUrl)) {
            return true;
        }

        return apiUrl.contains("https://log.tracking.example")
                || apiUrl.contains("https://dev-events.tracking.example")
                || apiUrl.contains("https://log2.tracking.example")
                || apiUrl.contains("https://test-events.tracking.example");
    }

    /**
     * The list is copied into a new ArrayList and swapped into the volatile field in one
     * assignment, so later changes to the caller's list have no effect. A null or empty list turns
     * matching off.
     */
    public static void setWatchCodes(List<String> codes) {
        if (codes == null || codes.isEmpty()) {
            watchCodes = new ArrayList<>();
        } else {
            watchCodes = new ArrayList<>(codes);
        }
    }

    public static void setWatchListener(WatchListener mListener) {
        listener = mListener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        try {
            ResponseBody body = response.body();
            MediaType contentType = body.contentType();
            // Only media types whose top-level type is text are inspected. Types such as
            // application/json are returned untouched.
            if (!"text".equals(contentType.type())) {
                return response;
            }

            String content = body.string();
            // Parse failures are swallowed, so a text body that is not JSON still gets its rebuilt
            // body below.
            try {
                String api = request.url().toString();
                JSONObject jsonObject = JSON.parseObject(content);
                int code = jsonObject.getIntValue("code");
                String msg = jsonObject.getString("message");
                // A missing code reads as 0 and is never reported. For example, code 300 on a URL
                // that is not excluded matches the default list and is reported as "300".
                if (!isExcludedUrl(api) && code != 0 && !watchCodes.isEmpty() && watchCodes.contains(
                        String.valueOf(code))) {
                    if (listener != null) {
                        listener.onCodeMatched(String.valueOf(code), msg, api);
                    }
                    Logger.i("WatchInt", "cap watch match code:" + code + "   api:" + api);
                }
            } catch (Throwable e) {
                //do nothing
            }

            ResponseBody responseBody = ResponseBody.create(contentType, content);
            return response.newBuilder().body(responseBody).build();

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return response;
    }

    public interface WatchListener {

        void onCodeMatched(String code, String msg, String api);
    }
}
