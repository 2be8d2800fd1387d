/*
 * Resolves a font family name used by templates to a Typeface, loaded from the app's assets
 * through the name-to-path map given at construction. It never returns null. A null map silently
 * gives the default typeface, and an unknown name or a failing load is logged and reported to
 * DebugReporter before the same default is returned.
 */
package belvivo.sdk.dynamic.gaiax;

import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.dynamic.extension.debug.DebugReporter;
import belvivo.sdk.log.Logger;

import com.alibaba.gaiax.GXRegisterCenter;

import java.util.Map;

/**
 * 字体包处理
 */
public class FontFamilyExtension implements GXRegisterCenter.GXIExtensionFontFamily {

  Map<String, String> assetPaths;

  public FontFamilyExtension(Map<String, String> fontAssetPaths) {
    assetPaths = fontAssetPaths;
  }

  @Nullable
  @Override
  public Typeface fontFamily(@NonNull String fontFamilyName) {

    //如果没有配置的话，直接取默认字体
    if (assetPaths == null) {
      return Typeface.defaultFromStyle(Typeface.NORMAL);
    }
    String assetPath = assetPaths.get(fontFamilyName);
    if (TextUtils.isEmpty(assetPath)) {
      Logger.i("DynamicSDK", "fontFamilyName not found : " + fontFamilyName);
      DebugReporter.reportFontNotFound(fontFamilyName);
      return Typeface.defaultFromStyle(Typeface.NORMAL);
    }

    // Each call loads the asset again; nothing is cached here.
    try {
      return Typeface.createFromAsset(CommonUtil.getContext().getAssets(), assetPath);
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.i("DynamicSDK", "fontFamilyName not found : " + fontFamilyName);
    DebugReporter.reportFontNotFound(fontFamilyName);

    return Typeface.defaultFromStyle(Typeface.NORMAL);
  }
}
