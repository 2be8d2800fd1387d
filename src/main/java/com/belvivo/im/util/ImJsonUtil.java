/*
 * Wraps fastjson for the chat SDK. Object readers give null for null, empty or malformed input,
 * and the key getters parse the JSON each call and give null or 0 when it cannot be read.
 */
package com.belvivo.im.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Type;

/**
 * The chat SDK's JSON helper over fastjson. Reading helpers give null (or 0) for empty or
 * unreadable input instead of throwing.
 */
public final class ImJsonUtil {

    private ImJsonUtil() {
    }

    public static String toJson(Object object) {
        // No guard here: serialisation errors reach the caller.
        return JSON.toJSONString(object);
    }

    public static String toJsonString(Object object) {
        return toJson(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return parseObject(json, clazz);
    }

    public static <T> T parseObject(String json, Class<T> clazz) {
        // Null and empty text give null before parsing is tried.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // fastjson signals bad text or a type mismatch with runtime exceptions, which become
            // null, so a null result does not tell missing input from bad input.
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Same as parseObject but for a generic Type such as a List of beans; the caller casts the
     * result.
     */
    public static Object fromJsonByType(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Shared by the key getters; every call parses the whole text again.
     */
    private static JSONObject object(String json) {
        try {
            return TextUtils.isEmpty(json) ? null : JSON.parseObject(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getString(String json, String key) {
        JSONObject object = object(json);
        return object == null ? null : object.getString(key);
    }

    public static int getInt(String json, String key) {
        JSONObject object = object(json);
        // Both an unreadable text and a missing key give 0, so 0 cannot tell them apart.
        return object == null ? 0 : object.getIntValue(key);
    }

    public static byte getByte(String json, String key) {
        // The narrowing cast keeps the low 8 bits: 300 becomes 44 and 200 becomes -56.
        return (byte) getInt(json, key);
    }
}
