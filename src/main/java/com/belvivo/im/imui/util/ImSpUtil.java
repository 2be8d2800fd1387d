/*
 * Wraps one SharedPreferences file held in a static field, storing longs, strings and
 * JSON-serialised quick-reply lists. Methods that take a Context open the file lazily. Readers
 * return defaults (0, "" or an empty list) while the file is unopened, so a read made before init
 * or before any Context-taking save sees defaults rather than stored data.
 */
package com.belvivo.im.imui.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvivo.im.util.ImJsonUtil;
import com.belvivo.im.imui.bean.response.QuickReply;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ImSpUtil {

  private static SharedPreferences sp;
  private static final String IM_SP = "IM_QUICK";

  public static void init(Context context) {
    if (sp == null) {
      sp = context.getSharedPreferences(IM_SP, Context.MODE_PRIVATE);
    }
  }

  public static void saveLong(Context context,String key, long value) {
      checkSharedPreferences(context);
      sp.edit().putLong(key, value).apply();
  }

  /**
   * Returns 0 both when the preferences are not open yet and when the key is absent.
   */
  public static long getLong(String key) {
      if (sp == null) {
        return 0L;
      }
      return sp.getLong(key, 0l);
  }

  /**
   * Unlike the other writers this never opens the file itself, so it relies on init or an earlier
   * Context-taking save.
   */
  public static void saveData(String key, List<QuickReply> list) {
    String data = ImJsonUtil.toJson(list);
    sp.edit().putString(key, data).apply();
  }

  public static ArrayList<QuickReply> getData(String key) {
    if (sp == null) {
      return new ArrayList<QuickReply>();
    }
    // A missing key gives null here, and the list returned is whatever ImJsonUtil produces for
    // null input.
    String data = sp.getString(key, null);
    ArrayList<QuickReply> list = (ArrayList<QuickReply>)
        ImJsonUtil.fromJsonByType(data, new TypeToken<ArrayList<QuickReply>>() {
        }.getType());
    return list;
  }

  /**
   * Returns "" instead of defValue when the preferences are unopened or the key is empty. defValue
   * applies only to an absent key.
   */
  public static String getString(String key, String defValue) {
    if (sp == null) {
      return "";
    }
    if (TextUtils.isEmpty(key)) {
      return "";
    }
    return sp.getString(key, defValue);
  }

  public static void saveString(Context context,String key, String value) {
    checkSharedPreferences(context);
    // Empty keys and empty values are dropped without a write, so an empty string never overwrites
    // a stored one.
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
      return;
    }
    sp.edit().putString(key, value).apply();
  }


  private static void checkSharedPreferences(Context context) {
    if (sp == null) {
      sp = context.getSharedPreferences(IM_SP, Context.MODE_PRIVATE);
    }
  }
}
