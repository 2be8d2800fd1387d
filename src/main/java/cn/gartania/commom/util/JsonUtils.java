package cn.gartania.commom.util;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@SuppressLint("FastJsonGetValueDetector")
public class JsonUtils {
    /**
     * 通用反序列化方法
     *
     * @param json  需要被反序化的 Json 字符
     * @param clazz 目标类型 Class
     * @param <T>   目标类型
     * @return 反序化之后的对象
     */
    public static <T> T parseObject(String json, Class<T> clazz) {
        // Thin wrappers over fastjson; parse failures propagate to the caller as fastjson
        // exceptions.
        return JSON.parseObject(json, clazz);
    }

    /**
     * 通用反序列化方法
     *
     * @param json  需要被反序化的 Json 字符
     * @param clazz 目标类型 Class
     * @param <T>   目标类型
     * @return 反序化之后的对象
     */
    public static <T> List<T> parseList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public static String toJson(Object obj) {
        return JSON.toJSONString(obj);
    }

    /**
     * Each getter parses the whole string again. A missing key gives 0 from getInt and getLong and
     * null from getBoolean2.
     */
    public static String getString3(String jsonValue, String key) {
        return JSON.parseObject(jsonValue).getString(key);
    }

    public static int getInt(String jsonValue, String key) {
        return JSON.parseObject(jsonValue).getIntValue(key);
    }

    public static long getLong(String jsonValue, String key) {
        return JSON.parseObject(jsonValue).getLongValue(key);
    }

    public static Boolean getBoolean2(String jsonValue, String key) {
        return JSON.parseObject(jsonValue).getBoolean(key);
    }

    /**
     * Returns null when parsing yields no object. Otherwise it returns the map that holds the
     * parsed object's entries.
     */
    public static Map<String, Object> parseToMap(String jsonValue) {
        JSONObject result = JSON.parseObject(jsonValue);
        if (result == null) {
            return null;
        }
        return result.getInnerMap();
    }

    /**
     * Copies through a JSON round trip into the runtime class of data, so only what fastjson
     * serialises and can read back survives.
     */
    public static <T extends Serializable> T deepCopy(T data) {
        if (data == null) {
            return null;
        }
        return JSON.parseObject(JSON.toJSONString(data), (Class<T>) data.getClass());
    }
}
