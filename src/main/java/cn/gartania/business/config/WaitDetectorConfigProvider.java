/*
 * Supplies the waiting page's exception actions to the detector SDK as an ExceptionConfigSource
 * registered through AutoService. The list is built once for each provider instance, and every
 * getConfigs call returns that same list.
 */
package cn.gartania.business.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;

import com.google.auto.service.AutoService;

import java.util.List;

/**
 * 等待页的异常配置服务
 */
@AutoService(belvivo.sdk.detector.ExceptionConfigSource.class)
public class WaitDetectorConfigProvider implements ExceptionConfigSource {

    private final List<ExceptionAction> configs;

    public WaitDetectorConfigProvider() {
        configs = new WaitDetectorConfig().getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
