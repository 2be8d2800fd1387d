/*
 * Persists two independent input-box states as longs through ImSpUtil, under the keys "input" and
 * "im_input". The getters return 0 when nothing is stored or when ImSpUtil has not opened its
 * preferences yet.
 */
package com.belvivo.im.imui.util;

import android.content.Context;

/**
 * 输入框状态
 */
public class InputUtils {

  private static final String TAG = "input";

  private static final String IM_TAG = "im_input";

  private InputUtils() {
  }

  /**
   * 保存输入框状态
   * @param context           上下文
   *
   * @param status             输入框状态
   */
  public static void saveStatus(Context context, long status) {
    ImSpUtil.saveLong(context, TAG, status);
  }

  /**
   * 获取输入状态
   */
  public static long getStatus() {
    return ImSpUtil.getLong(TAG);
  }

  /**
   * 存储 IM输入框状态
   */
  public static void saveImStatus(Context context, long status) {
    ImSpUtil.saveLong(context, IM_TAG, status);
  }

  /**
   * 获取IM输入状态
   */
  public static long getImStatus() {
    return ImSpUtil.getLong(IM_TAG);
  }

}
