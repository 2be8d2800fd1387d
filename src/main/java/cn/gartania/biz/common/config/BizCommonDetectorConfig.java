/*
 * Supplies the detector library with one exception action for the crash event, and is registered
 * through AutoService as an ExceptionConfigSource.
 */
package cn.gartania.biz.common.config;

import androidx.annotation.NonNull;

import belvivo.sdk.detector.ActionType;
import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.annotations.ExceptionActionConfig;
import belvivo.sdk.detector.ExceptionConfigSource;

import com.google.auto.service.AutoService;

import java.util.Arrays;
import java.util.List;

@ExceptionActionConfig
@AutoService(ExceptionConfigSource.class)
public class BizCommonDetectorConfig implements ExceptionConfigSource {
  /**
   * 3 × 60 × 1000 = 180000 ms, three minutes, passed as the action's last argument.
   */
  private static final long ERROR_DURING = 3 * 60 * 1000;
  public static final String EVENT_CRASH = "F200281";

  @NonNull
  @Override
  public List<ExceptionAction> getConfigs() {
    return Arrays.asList(
            // APP奔溃
      new ExceptionAction(
        EVENT_CRASH,
        "APP奔溃",
        ActionType.EVENT,
        3,
        ERROR_DURING));
  }
}
