/*
 * Each getConfigs call forwards to the EdduDetectorConfig singleton and returns its list as given.
 * The detector therefore sees whatever that object holds at the time of the call.
 */
package belvivo.sdk.eddu.config;

import belvivo.sdk.detector.ExceptionAction;
import belvivo.sdk.detector.ExceptionConfigSource;

import com.google.auto.service.AutoService;

import java.util.List;

/**
 * Registers EdduDetectorConfig for UXDetector's ServiceLoader lookup.
 */
@AutoService(ExceptionConfigSource.class)
public class EdduDetectorConfigProvider implements ExceptionConfigSource {

    @Override
    public List<ExceptionAction> getConfigs() {
        return EdduDetectorConfig.INSTANCE.getConfigs();
    }
}
