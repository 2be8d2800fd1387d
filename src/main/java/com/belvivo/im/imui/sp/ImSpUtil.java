/*
 * Static wrapper around one private SharedPreferences file, IM_QUICK, that stores quick-reply
 * lists as JSON plus single long and string values. The store is opened lazily by init() or by any
 * save method that takes a Context. Until then the getters return defaults: an empty list, 0 or an
 * empty string. saveData takes no Context, so it relies on one of those calls having run first.
 */
package com.belvivo.im.imui.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvivo.im.imui.bean.response.QuickReply;
import com.belvivo.im.websocket.core.json.JsonConverter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ImSpUtil {
    private static final String IM_SP = "IM_QUICK";
    /**
     * Shared by all methods and opened at most once; later init calls keep the first instance.
     */
    private static SharedPreferences sp;


    public static void init(Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(IM_SP, Context.MODE_PRIVATE);
    }


    public static void saveData(String key,List<QuickReply> datas) {
        String data = JsonConverter.toJson(datas);
        sp.edit().putString(key, data).apply();
    }

    public static ArrayList<QuickReply> getData(String key) {
        if (sp == null)
            return new ArrayList<>();
        // A missing key reads as null and is passed to JsonConverter as is; UiData.getLocalQuick
        // treats a null or empty result as nothing stored.
        String data = sp.getString(key, null);
        ArrayList<QuickReply> datas = (ArrayList<QuickReply>) JsonConverter.fromJson(data, new TypeToken<ArrayList<QuickReply>>() {
        }.getType());
        return datas;
    }


    public static void saveLong(Context context, String key, long data) {
        checkSharedPreferences(context);
        sp.edit().putLong(key, data).apply();
    }

    public static long getLong(String key) {
        if (sp == null)
            return 0;
        return sp.getLong(key, 0);
    }

    public static void saveString(Context context, String key, String value) {
        checkSharedPreferences(context);
        // An empty key or value is ignored, so an entry cannot be blanked through this method.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        sp.edit().putString(key, value).apply();
    }

    public static String getString(String key, String df) {
        // Returns an empty string, not df, when the store is unopened or the key is empty; df
        // applies only to a missing key in an opened store.
        if (sp == null) {
            return "";
        }
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        return sp.getString(key, df);
    }

    private static void checkSharedPreferences(Context context) {
        if (sp == null)
            sp = context.getSharedPreferences(IM_SP, Context.MODE_PRIVATE);
    }


}
