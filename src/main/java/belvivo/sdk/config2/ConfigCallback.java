package belvivo.sdk.config2;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

/** Gets one config once the configs are loaded. */
public interface ConfigCallback {
    void onConfigLoaded(@NonNull JSONObject config);
}
