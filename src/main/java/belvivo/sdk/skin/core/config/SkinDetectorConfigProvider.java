/*
 * Exposes SkinDetectorConfig's actions as an ExceptionConfigSource; @AutoService writes the
 * service entry that ServiceLoader reads.
 */
package belvivo.sdk.skin.core.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;

import com.google.auto.service.AutoService;

import java.util.List;

/**
 * Registers SkinDetectorConfig for UXDetector's ServiceLoader lookup.
 */
@AutoService(ExceptionConfigSource.class)
public class SkinDetectorConfigProvider implements ExceptionConfigSource {

    @Override
    public List<ExceptionAction> getConfigs() {
        // Each call builds a new SkinDetectorConfig and returns its list.
        return new SkinDetectorConfig().getConfigs();
    }
}
