/*
 * Writes a line through Logger, waits until it shows up in today's log file, then uploads recent
 * logs with LogManager. The test ends by checking that the shared test server received a file with
 * today's name. Writing and uploading both finish off the test thread, so the test uses a polling
 * loop for the file and a latch for the upload callback.
 */
package belvivo.sdk.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {

    @Test
    public void todaysLogFileIsWrittenAndUploaded() throws Exception {
        StandInServer server = StandInServer.shared();
        Logger.i("LogManagerTest", "a line to find");
        File today = new File(Logger.logDir(RuntimeEnvironment.getApplication()), Logger.fileName(new Date()));
        // Polls at most 100 times at 20 ms each, about 2 s, until the file exists and holds the
        // line; if it never does, the assert below still fails.
        for (int i = 0; i < 100 && !(today.isFile() && new String(Files.readAllBytes(today.toPath())).contains("a line to find")); i++) {
            Thread.sleep(20);
        }
        // Each stored line carries the level letter and the tag ahead of the message, as
        // "I/LogManagerTest: a line to find".
        assertTrue(new String(Files.readAllBytes(today.toPath())).contains("I/LogManagerTest: a line to find"));

        LogManager.UploadConfig config = new LogManager.UploadConfig();
        config.setAppId("cn.lanvedor.user");
        config.setDeviceId("device-1");
        config.setRecentDay(1);
        // The one-slot array and the latch hand the callback's outcome back to the test thread;
        // each terminal callback sets the outcome and counts down once.
        final String[] outcome = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        LogManager.getInstance().upload(RuntimeEnvironment.getApplication(), config, new UploadCallback() {
            public void onStart() { }
            public void onProgress(long current, long total) { }
            public void onFailure(String code, String message) { outcome[0] = "failed " + code; done.countDown(); }
            public void onSuccess(String result) { outcome[0] = "ok"; done.countDown(); }
        });
        // await returns false after 10 s without a terminal callback, so a hung upload fails here
        // rather than as a null outcome.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("ok", outcome[0]);
        assertTrue(server.uploadedLogs().contains(today.getName()));
    }
}
