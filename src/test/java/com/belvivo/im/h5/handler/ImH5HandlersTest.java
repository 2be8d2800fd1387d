/*
 * Drives the chat's H5 handlers on the web view screen by posting bridge messages the way the page
 * script posts them. It reads each answer back from the last JavaScript the web view evaluated.
 * One test walks through the mic permission answer, starting and cancelling a recording, and the
 * photo browser. The other stops a recording and at once starts the next one, and checks that both
 * files get sent. Each test builds its own screen, loading a page from StandInServer.
 */
package com.belvivo.im.h5.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.lanvedor.user.AppSession;

import com.belvivo.im.gallery.PhotoPreviewActivity;
import com.belvivo.im.imui.util.AudioRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import server.StandInServer;

/** The chat's H5 handlers, installed by the web view screen and called by its page's script. */
@RunWith(RobolectricTestRunner.class)
public class ImH5HandlersTest {

    /**
     * Posts one call under callbackId "js_1", runs the main looper, and returns the callback
     * JavaScript the handler evaluated.
     */
    private static String pageCalls(BridgeWebView page, String handler, String data) {
        ((BridgeWebView.NativeBridge) shadowOf(page).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"js_1\",\"data\":" + data + "}");
        // The handler answers on the main looper, so without idling the last evaluated script
        // would still be the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        // The handler's result sits as an escaped JSON string inside the script, which is why the
        // tests match \"code\" with backslashes.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageRecordsOnceTheMicIsGrantedAndOpensThePhotoBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        UXWebviewActivity screen = Robolectric.buildActivity(UXWebviewActivity.class, new Intent(app, UXWebviewActivity.class)
                .putExtra(UXWebviewActivity.EXTRA_URL, StandInServer.shared().httpUrl() + "offical/basic/entUseCar")).setup().get();
        BridgeWebView page = screen.findViewById(R.id.sdk_webview_webview_content);

        // RECORD_AUDIO is not granted yet, so the answer carries code 500.
        String denied = pageCalls(page, "nativeRecordingPermission", "{}");
        assertTrue(denied, denied.contains("js_1") && denied.contains("\\\"code\\\":500"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(pageCalls(page, "nativeRecordingPermission", "{}").contains("\\\"code\\\":200"));

        // Action 1 starts a recording and action 2 cancels it.
        assertTrue(pageCalls(page, "nativeRecording", "{\"action\":1}").contains("\\\"code\\\":200"));
        assertTrue(AudioRecorder.getInstance().isRecording());
        String cancelled = pageCalls(page, "nativeRecording", "{\"action\":2}");
        assertTrue(cancelled, cancelled.contains("取消录音成功"));
        assertFalse(AudioRecorder.getInstance().isRecording());

        // Index 1 picks the second url, so the preview must carry "files/b.png".
        pageCalls(page, "nativePhotoBrowser", "{\"urls\":[\"files/a.png\",\"files/b.png\"],\"index\":1}");
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("files/b.png", ((PhotoPreviewActivity.PhotoBridge) preview.getSerializableExtra(PhotoPreviewActivity.IMAGE)).getUrl());
    }

    /** What the microphone records, written where the recorder was told to write it. */
    private static File recorded() throws Exception {
        // The recorder instance is private, so reflection reads it to reach its shadow.
        Field recorder = AudioRecorder.class.getDeclaredField("recorder");
        recorder.setAccessible(true);
        // The output path is the one the handler set on the recorder; the test writes there.
        File file = new File(((ShadowMediaRecorder) Shadow.extract(recorder.get(AudioRecorder.getInstance()))).getOutputPath());
        // Writes 64 bytes so the file exists and is non-empty when the handler reads it.
        Files.write(file.toPath(), new byte[64]);
        // Registers a 3000 ms duration for this path, matching the three seconds idled below.
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        return file;
    }

    @Test
    public void aRecordingStartedRightAfterTheLastOneStoppedIsSentToo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        UXWebviewActivity screen = Robolectric.buildActivity(UXWebviewActivity.class, new Intent(app, UXWebviewActivity.class)
                .putExtra(UXWebviewActivity.EXTRA_URL, StandInServer.shared().httpUrl() + "offical/basic/entUseCar")).setup().get();
        BridgeWebView page = screen.findViewById(R.id.sdk_webview_webview_content);
        pageCalls(page, "nativeRecording", "{\"action\":1}");
        File first = recorded();
        // Moves the clock three seconds, so the recording lasts as long as its registered
        // duration.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // stopped, and the next one started at once, while the first one's length is still read
        ((BridgeWebView.NativeBridge) shadowOf(page).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage("{\"handlerName\":\"nativeRecording\",\"callbackId\":\"js_1\",\"data\":{\"action\":0}}");
        // The stop above was posted without idling, so this start arrives while the stop's work is
        // still pending.
        assertTrue(pageCalls(page, "nativeRecording", "{\"action\":1}").contains("\\\"code\\\":200"));
        File second = recorded();
        // The first recording is sent once its file name shows up in the evaluated script.
        AppSession.waitFor(() -> shadowOf(page).getLastEvaluatedJavascript().contains(first.getName()));

        pageCalls(page, "nativeRecording", "{\"action\":0}");
        // Waits until the last script stops naming the first file, that is, until a later send has
        // been evaluated.
        AppSession.waitFor(() -> !shadowOf(page).getLastEvaluatedJavascript().contains(first.getName()));
        String sent = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains(second.getName()));
    }
}
