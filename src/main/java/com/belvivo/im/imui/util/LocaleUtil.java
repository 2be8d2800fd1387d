/*
 * Caches one Context whose configuration carries the IM locale, so strings resolve in that
 * language. The locale falls back from the argument to ImAppInfo.getLocale() and then to the
 * device default.
 */
package com.belvivo.im.imui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvivo.im.ImAppInfo;

import java.util.Locale;

public class LocaleUtil {
  private static Context sLocaleContext;


  @TargetApi(17)
  public static void init(@NonNull Context context, Locale locale) {
    Configuration configuration = new Configuration(context.getResources().getConfiguration());
    locale = locale == null ? ImAppInfo.getLocale() : locale;
    configuration.setLocale(locale == null ? Locale.getDefault() : locale);
    sLocaleContext = context.createConfigurationContext(configuration);
  }
  /**
   * Builds the cached context on the first call and afterwards ignores its argument, so a locale
   * change needs an explicit init. On that first call a null context reaches init, which
   * dereferences it.
   */
  public static Context getLocalContext(@Nullable Context context) {
    if (sLocaleContext != null) {
      return sLocaleContext;
    }
    init(context, ImAppInfo.getLocale());
    return sLocaleContext;
  }
}
