/*
 * Checks that ServiceLoader finds each named business DetectorConfigProvider and the generated
 * skin provider. It then initialises UXDetector and fires the home city-select event three times.
 * The UXTrack log is scanned for JSON entries carrying that event id, and exactly one must be
 * found.
 */
package cn.gartania.business.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;

import belvivo.sdk.detector.ExceptionConfigSource;
import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.skin.core.config.SkinProvider;

@RunWith(RobolectricTestRunner.class)
public class DetectorConfigsTest {

    @Test
    public void theBusinessConfigsLoadThroughServiceLoader() {
        List<String> sources = new ArrayList<>();
        for (ExceptionConfigSource s : ServiceLoader.load(ExceptionConfigSource.class)) sources.add(s.getClass().getName());
        // Each short name becomes cn.gartania.business.config.<name>DetectorConfigProvider, and
        // the assertion message names any one that is missing.
        for (String name : new String[]{"Bs", "BsLoad", "BsMoney", "BsSearch", "BsService", "Confirm", "Home", "Service", "Wait"}) {
            assertTrue(name, sources.contains("cn.gartania.business.config." + name + "DetectorConfigProvider"));
        }
        boolean skin = false;
        // The flag is OR-ed over every provider, so one matching instance anywhere in the loader's
        // list is enough.
        for (SkinProvider p : ServiceLoader.load(SkinProvider.class)) skin |= p instanceof BsSkinConfigGeneratedSkinProvider;
        assertTrue(skin);

        // UXDetector registers them: the city picker code reports on its third failure within 60 s.
        UXDetector.init(RuntimeEnvironment.getApplication(), false, null);
        for (int i = 0; i < 3; i++) UXDetector.event(HomeDetectorConfig.EVENT_HOME_CITY_SELECT);
        int sent = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UXTrack")) {
            // Only messages starting with "{" are parsed, so plain text logged under the same tag
            // is skipped without a parse error.
            if (item.msg.startsWith("{") && HomeDetectorConfig.EVENT_HOME_CITY_SELECT.equals(JSON.parseObject(item.msg).getString("event_id"))) sent++;
        }
        // Exactly one report from three events shows that the first two were only counted.
        assertEquals(1, sent);
    }
}
