/*
 * Checks that UrlConfig takes the server from the lanvedor.server system property when it is set,
 * and otherwise gives the default asserted here.
 */
package belvivo.cccx.wrapper.base.url;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UrlConfigTest {

    @Test
    public void systemPropertyOverridesTheAssetsFile() {
        // Saved so the finally block can restore or clear whatever value was set before.
        String before = System.getProperty("lanvedor.server");
        try {
            System.clearProperty("lanvedor.server");
            assertEquals("http://127.0.0.1:8080/", UrlConfig.getServer());
            System.setProperty("lanvedor.server", "http://127.0.0.1:4321/");
            assertEquals("http://127.0.0.1:4321/", UrlConfig.getUrl());
        } finally {
            if (before == null) {
                System.clearProperty("lanvedor.server");
            } else {
                System.setProperty("lanvedor.server", before);
            }
        }
    }
}
