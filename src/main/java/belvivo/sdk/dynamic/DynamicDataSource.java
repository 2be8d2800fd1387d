package belvivo.sdk.dynamic;

import com.alibaba.fastjson.JSONObject;

/**
 * Interface only; the toast text and the URL are plain strings.
 */
public interface DynamicDataSource {

  JSONObject getUserInfo();

  JSONObject getDeviceInfo();

  void showToast(String message, int duration);

  void openUrl(String url);
}
