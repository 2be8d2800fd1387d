/*
 * Initialises the shared StandInServer, the utility, prefs and router singletons and the bus SDK,
 * then loads the bus H5 base URL in UXWebviewActivity. A nativeSelectCity message is posted
 * straight into the page's native JavaScript interface. The test expects this to start
 * WebViewAssistActivity, which in turn starts CityActivity for a result. The picker is finished
 * with a hand-built city, and its result is replayed into the assist activity. The last script
 * evaluated in the web view must then carry the callback id, a 200 code and the city code.
 */
package cn.belvivo.bus.service.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.R;
import belvivo.sdk.webview.handler.assist.WebViewAssistActivity;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.ui.UXWebviewActivity;

import cn.belvivo.bus.utils.BusConfig;
import cn.belvivo.bus.utils.BusSdkInitializer;
import cn.gartania.biz.common.AppConfigPrefs;
import cn.gartania.business.routeractivity.CityActivity;
import cn.gartania.commom.DTO.CityModel;
import cn.gartania.commom.util.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.StandInServer;

/** The bus page's nativeSelectCity: the routed city picker opens and the chosen city reaches the page's callback. */
@RunWith(RobolectricTestRunner.class)
public class NativeSelectCityHandlerTest {

    @Test
    public void thePageGetsTheCityChosenInTheCityPicker() {
        // The returned server is not used here; the call only makes sure the shared instance
        // exists before the page makes any request.
        StandInServer.shared();
        Application app = RuntimeEnvironment.getApplication();
        // The initialisers run before the activity is built; Router.init is what lets the
        // handler's route to the city picker resolve.
        CommonUtil.init(app);
        AppConfigPrefs.init(app);
        Router.init(app);
        BusSdkInitializer.init();
        UXWebviewActivity screen = Robolectric.buildActivity(UXWebviewActivity.class, new Intent(app, UXWebviewActivity.class)
                .putExtra(UXWebviewActivity.EXTRA_URL, BusConfig.getH5BaseUrl())).setup().get();
        BridgeWebView page = screen.findViewById(R.id.sdk_webview_webview_content);

        ((BridgeWebView.NativeBridge) shadowOf(page).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT))
                .postMessage("{\"handlerName\":\"nativeSelectCity\",\"callbackId\":\"js_1\",\"data\":{}}");
        // Idling the main looper lets the bridge dispatch the posted message, so the assist
        // activity's start is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started activities without launching them, so the recorded intent is
        // used to build and set up the assist activity by hand.
        WebViewAssistActivity assist = Robolectric.buildActivity(WebViewAssistActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult picker = shadowOf(assist).getNextStartedActivityForResult();
        // Confirms the assist activity asked for CityActivity and not some other page.
        assertEquals(CityActivity.class.getName(), picker.intent.getComponent().getClassName());

        CityActivity cities = Robolectric.buildActivity(CityActivity.class, picker.intent).setup().get();
        CityModel city = new CityModel();
        city.setCityCode("0571");
        city.setCityName("杭州");
        // finishWithCity receives both the JSON form and the model, and sets the result code and
        // intent that the shadow reads next.
        cities.finishWithCity(JsonUtils.toJson(city), city);
        // receiveResult replays onActivityResult on the assist activity with the picker's own
        // intent, code and data, which is the step that forwards the city to the page.
        shadowOf(assist).receiveResult(picker.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());

        String answer = shadowOf(page).getLastEvaluatedJavascript();
        // The answer sits inside an evaluated script where its JSON is escaped, so the page sees
        // \"code\":200, which is what the backslashes in the Java literal spell.
        assertTrue(answer, answer.contains("js_1") && answer.contains("\\\"code\\\":200") && answer.contains("0571"));
        assertTrue(assist.isFinishing());
    }
}
