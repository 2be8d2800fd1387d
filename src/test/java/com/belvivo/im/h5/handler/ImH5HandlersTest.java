package com.belvivo.im.h5.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import belvivo.sdk.webview.R;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import com.belvivo.im.gallery.PhotoPreviewActivity;
import com.belvivo.im.imui.util.AudioRecorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** The chat's H5 handlers, installed by the web view screen and called by its page's script. */
@RunWith(RobolectricTestRunner.class)
public class ImH5HandlersTest {

    private static String pageCalls(BridgeWebView page, String handler, String data) {
        ((BridgeWebView.NativeBridge) shadowOf(page).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage("{\"handlerName\":\"" + handler + "\",\"callbackId\":\"js_1\",\"data\":" + data + "}");
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    @Test
    public void thePageRecordsOnceTheMicIsGrantedAndOpensThePhotoBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        UXWebviewActivity screen = Robolectric.buildActivity(UXWebviewActivity.class, new Intent(app, UXWebviewActivity.class)
                .putExtra(UXWebviewActivity.EXTRA_URL, StandInServer.shared().httpUrl() + "offical/basic/entUseCar")).setup().get();
        BridgeWebView page = screen.findViewById(R.id.sdk_webview_webview_content);

        String denied = pageCalls(page, "nativeRecordingPermission", "{}");
        assertTrue(denied, denied.contains("js_1") && denied.contains("\\\"code\\\":500"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertTrue(pageCalls(page, "nativeRecordingPermission", "{}").contains("\\\"code\\\":200"));

        assertTrue(pageCalls(page, "nativeRecording", "{\"action\":1}").contains("\\\"code\\\":200"));
        assertTrue(AudioRecorder.getInstance().isRecording());
        String cancelled = pageCalls(page, "nativeRecording", "{\"action\":2}");
        assertTrue(cancelled, cancelled.contains("取消录音成功"));
        assertFalse(AudioRecorder.getInstance().isRecording());

        pageCalls(page, "nativePhotoBrowser", "{\"urls\":[\"files/a.png\",\"files/b.png\"],\"index\":1}");
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(PhotoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("files/b.png", ((PhotoPreviewActivity.PhotoBridge) preview.getSerializableExtra(PhotoPreviewActivity.IMAGE)).getUrl());
    }
}
