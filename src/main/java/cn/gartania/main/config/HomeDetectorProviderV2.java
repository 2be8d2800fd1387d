/*
 * Exposes the HomeDetectorConfigV2 actions as a ServiceLoader-discoverable ExceptionConfigSource,
 * building the list once in the constructor and returning that cached list from getConfigs.
 */
package cn.gartania.main.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;

import com.google.auto.service.AutoService;

import java.util.List;

/**
 * Registered under the same service interface as HomeDetectorProvider, so a loader iterating
 * ExceptionConfigSource sees both providers.
 */
@AutoService(ExceptionConfigSource.class)
public class HomeDetectorProviderV2 implements ExceptionConfigSource {

    private final List<ExceptionAction> configs;

    public HomeDetectorProviderV2() {
        HomeDetectorConfigV2 config = new HomeDetectorConfigV2();
        // The list returned is the fixed-size one from Arrays.asList, so it cannot be resized
        // through this provider.
        configs = config.getConfigs();
    }

    @Override
    public List<ExceptionAction> getConfigs() {
        return configs;
    }
}
