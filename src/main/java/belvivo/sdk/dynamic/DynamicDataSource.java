package belvivo.sdk.dynamic;

import com.alibaba.fastjson.JSONObject;

/**
 * Interface only; keys for putStatus and removeCache are plain strings.
 */
public interface DynamicDataSource {

  JSONObject getCachedData();

  JSONObject getExtendData();

  void putStatus(String key, int dynamicLaunchState);

  void removeCache(String key);
}
