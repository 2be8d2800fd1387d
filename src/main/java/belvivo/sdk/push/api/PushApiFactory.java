package belvivo.sdk.push.api;

import com.belvivo.rxretrofit.RetrofitClient;

/** Makes the push binding API for the host the app gives. */
public class PushApiFactory {

    public static PushBindApi create(String host) {
        return RetrofitClient.getInstance().create(host, PushBindApi.class);
    }
}
