package belvivo.sdk.config2;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

/** Told when the remote value of one config key changes. */
public interface RemoteConfigListener {
    void onConfigChanged(@NonNull JSONObject config);
}
