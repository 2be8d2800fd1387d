package belvivo.sdk.webview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.R;

import cn.gartania.commom.util.WebViewRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UXWebviewActivityTest {

    @Test
    public void anH5PageOfTheServerOpensInTheWebScreenWithItsTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both utilities are given the application before any routing takes place in this test.
        CommonUtil.init(app);
        Router.init(app);
        String page = StandInServer.shared().httpUrl() + "offical/basic/entUseCar";

        WebViewRouter.openUrl(page, false);
        // Under Robolectric, openUrl only records the start intent. The activity is then built
        // from that same intent, so its extras reach the page.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UXWebviewActivity.class.getName(), intent.getComponent().getClassName());
        UXWebviewActivity activity = Robolectric.buildActivity(UXWebviewActivity.class, intent).setup().get();

        // The shadow records loaded URLs, evaluated scripts and the installed clients, so the test
        // can read them back and drive the callbacks itself.
        ShadowWebView web = shadowOf((WebView) activity.findViewById(R.id.sdk_webview_webview_content));
        assertEquals(page, web.getLastLoadedUrl());
        // What the engine reports as the page loads; it reads the title from the page's <title>.
        String title = titleOf(page);
        WebView view = activity.findViewById(R.id.sdk_webview_webview_content);
        // The callbacks follow a real load: started, title, progress 100, finished. The bridge
        // check below depends on onPageFinished having run.
        web.getWebViewClient().onPageStarted(view, page, null);
        web.getWebChromeClient().onReceivedTitle(view, title);
        web.getWebChromeClient().onProgressChanged(view, 100);
        web.getWebViewClient().onPageFinished(view, page);

        // getLastEvaluatedJavascript holds only the most recent script, so the bridge must be the
        // last one evaluated.
        assertTrue("the bridge is put in the page", web.getLastEvaluatedJavascript().contains("UXJSBridgeReady"));
        assertEquals(View.GONE, activity.findViewById(R.id.sdk_webview_webview_pb_webview_progress).getVisibility());
        assertEquals(title, ((TextView) activity.findViewById(R.id.sdk_webview_webview_top_middle_title)).getText());
    }

    private static String titleOf(String page) throws Exception {
        try (InputStream in = new URL(page).openStream()) {
            // The "\\A" delimiter makes Scanner return the whole stream as a single token, which
            // is the full HTML body.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            // The dot does not cross line breaks, so the title must sit on one line. The assertion
            // message is the HTML, so a failure shows the page.
            Matcher m = Pattern.compile("<title>(.*)</title>").matcher(html);
            assertTrue(html, m.find());
            return m.group(1);
        }
    }
}
