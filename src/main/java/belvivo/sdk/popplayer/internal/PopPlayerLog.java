/*
 * Logs info and errors through Logger, putting the public, changeable tagPrefix in front of every
 * tag.
 */
package belvivo.sdk.popplayer.internal;

import belvivo.sdk.log.Logger;

public class PopPlayerLog {

  public static String tagPrefix = "LogPlayer ";

  public static void logError(String tag, String msg) {
    Logger.e(tagPrefix + tag, msg);
  }

  public static void logInfo(String tag, String msg) {
    Logger.i(tagPrefix + tag, msg);
  }
}
