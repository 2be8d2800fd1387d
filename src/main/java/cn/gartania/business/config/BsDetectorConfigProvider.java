/*
 * Registered via AutoService as an ExceptionConfigSource, it builds BsDetectorConfig's action list
 * once at construction and returns that same list on every getConfigs call.
 */
package cn.gartania.business.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigSource.class)
public class BsDetectorConfigProvider implements ExceptionConfigSource {

  private final List<ExceptionAction> configs = new BsDetectorConfig().getConfigs();

  @Override
  public List<ExceptionAction> getConfigs() {
    return configs;
  }
}
