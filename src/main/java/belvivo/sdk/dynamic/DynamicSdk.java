/*
 * Sets up the dynamic-view runtime once, in the main process only, and holds the current uid and
 * city code that other code reads through static getters. A caller fills a DynamicSdkBuilder and
 * calls its init(). That registers the GaiaX template source, font and function extensions, starts
 * the JS engine, hands the callback to ActionDispatcher and initialises DynamicStore. Afterwards
 * updateUidAndCityCode keeps the static values current and forwards real changes to DynamicStore;
 * before init it does nothing except optionally log.
 */
package belvivo.sdk.dynamic;

import android.text.TextUtils;

import belvivo.cccx.wrapper.base.url.UrlConfig;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.ProcessUtil;
import belvivo.sdk.dynamic.action.ActionDispatcher;
import belvivo.sdk.dynamic.gaiax.FontFamilyExtension;
import belvivo.sdk.dynamic.gaiax.TemplateSourceExtension;
import belvivo.sdk.dynamic.gaiax.UiFunctionExpression;
import belvivo.sdk.dynamic.data.store.DynamicStore;
import belvivo.sdk.dynamic.js.JSEngineManager;
import belvivo.sdk.log.Logger;

import com.alibaba.gaiax.GXRegisterCenter;
import com.alibaba.gaiax.GXTemplateEngine;

import java.util.Map;

public class DynamicSdk {

  private static boolean initialized;
  private static boolean debug;

  /**
   * Starts at "0000" and stays there until updateUidAndCityCode runs after init; the builder's
   * city code goes only to DynamicStore, not to this field.
   */
  private static String cityCode = "0000";
  private static String uid = "";

  public static String getCityCode() {
    return cityCode;
  }

  public static String getUid() {
    return uid;
  }

  static void init(DynamicSdkBuilder builder) {

    if (initialized) {
      return;
    }
    // A non-main process returns without setting initialized, so every later call in such a
    // process repeats this check and returns again.
    boolean mainProcess = ProcessUtil.isMainProcess(CommonUtil.getContext());
    if (!mainProcess) {
      return;
    }
    Logger.i("DynamicSDK", "dynamic sdk init");
    initialized = true;
    debug = builder.debug;
    GXTemplateEngine.Companion.getInstance().init(CommonUtil.getContext());

    GXRegisterCenter.Companion.getInstance()
        .registerExtensionTemplateSource(new TemplateSourceExtension(), 2);

    GXRegisterCenter.Companion.getInstance()
        .registerExtensionFontFamily(new FontFamilyExtension(builder.fontFamilies));
    GXRegisterCenter.Companion.getInstance()
        .registerExtensionFunctionExpression(new UiFunctionExpression());

    GXRegisterCenter.GXExtensionCompatibilityConfig config = new GXRegisterCenter.GXExtensionCompatibilityConfig();
    config.setPreventContainerDataSourceThrowException(true);

    GXRegisterCenter.Companion.getInstance().registerExtensionCompatibility(config);

    // A failing JS engine start is only printed, so the action callback and the store below are
    // still set up.
    try {
      JSEngineManager.init(UrlConfig.getUrl(), builder.callback);
    } catch (Throwable e) {
      e.printStackTrace();
    }

    ActionDispatcher.setCallback(builder.callback);

    // Builder fields that were never set arrive with Java defaults, so bizType reaches the store
    // as 0 and cityCode as null.
    DynamicStore.getInstance().init(builder.bizType, builder.cityCode);
  }

  public static boolean isDebug() {
    return debug;
  }

  /**
   * Collects settings through chained setters; nothing is checked until init(), and calling init()
   * again after a successful run has no effect.
   */
  public static class DynamicSdkBuilder {

    int bizType;
    String cityCode;
    boolean debug;
    DynamicDataSource callback;
    Map<String, String> fontFamilies;

    public void init() {
      DynamicSdk.init(this);
    }

    public DynamicSdkBuilder setBizType(int bizType) {
      this.bizType = bizType;
      return this;
    }

    public DynamicSdkBuilder setCityCode(String cityCode) {
      this.cityCode = cityCode;
      return this;
    }

    public DynamicSdkBuilder setDebug(boolean debug) {
      this.debug = debug;
      return this;
    }

    public DynamicSdkBuilder setCallback(DynamicDataSource callback) {
      this.callback = callback;
      return this;
    }

    public DynamicSdkBuilder setFontFamilies(Map<String, String> fontFamilies) {
      this.fontFamilies = fontFamilies;
      return this;
    }
  }

  public static void updateUidAndCityCode(String uid, String cityCode) {

    if (debug) {
      Logger.i("DynamicSDK", "updateUidAndCityCode uid " + uid + " cityCode " + cityCode);
    }

    if (!initialized) {
      return;
    }

    String oldUid = DynamicSdk.uid;
    DynamicSdk.uid = uid;

    String oldCityCode = DynamicSdk.cityCode;
    DynamicSdk.cityCode = cityCode;

    // TextUtils.equals treats two nulls as equal, so the store is told only on a real change: uid
    // going from "" to "42" with the same city code triggers one update, while repeating the same
    // pair triggers none.
    if (!TextUtils.equals(oldCityCode, cityCode) || !TextUtils.equals(oldUid, uid)) {
      DynamicStore.getInstance().updateUidAndCityCode(DynamicSdk.uid, DynamicSdk.cityCode);
    }
  }
}
