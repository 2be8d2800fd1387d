/*
 * Exposes the login detector actions as a ServiceLoader provider of ExceptionConfigSource through
 * the AutoService registration. It builds LoginDetectorConfig's list once at construction and
 * returns that same list on every call.
 */
package cn.gartania.login.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;

import com.google.auto.service.AutoService;

import java.util.List;

@AutoService(ExceptionConfigSource.class)
public class DetectorConfigProvider implements ExceptionConfigSource {
    private final List<ExceptionAction> configs;

    public DetectorConfigProvider() {
        configs = new LoginDetectorConfig().getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
