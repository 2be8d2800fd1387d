package belvivo.sdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

import belvivo.sdk.basis.tool.utils.CommonUtil;

/**
 * A named key-value store on SharedPreferences (instances of one name share the file). The mode of the callers (1,
 * shared between processes in the original store) is kept; SharedPreferences files are private.
 */
public class KeyValueStore {

    private final SharedPreferences sp;

    private KeyValueStore(String name) {
        sp = CommonUtil.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static KeyValueStore create(String name, int mode) {
        return new KeyValueStore(name);
    }

    public static KeyValueStore getInstance(String name, int mode) {
        return create(name, mode);
    }

    public static KeyValueStore obtain(String name, int mode) {
        return create(name, mode);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
