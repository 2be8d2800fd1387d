/*
 * Tests two UnionPay screens on their own, with the base class's signed-in state and recorded
 * outcomes. One test fills the bank card list to five cards, deletes one through a long press and
 * its confirm dialog, and checks how the list and the add button change. The other loads bank HTML
 * into the payment web view and plays messages from the page into its JavaScript bridge. It checks
 * that nativeFinish reports success with the stored trade number and that nativeCardError closes
 * the page without calling the listener.
 */
package belvivo.sdk.payui.yinlian;

import static cn.lanvedor.user.AppSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import belvivo.sdk.payui.R;
import belvivo.sdk.payui.yinlian.helper.YinLianPayUtil;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UnionPayScreensTest extends UnionPayScreens {

    @Test
    public void theCardListHoldsAtMostFiveCardsAndDeletesOne() {
        // Five cards whose numbers end in 1000 to 1004, with tokens U-list-0 to U-list-4.
        for (int i = 0; i < 5; i++) YinLianPayUtil.dto.cards.add(card("622588000000100" + i, "U-list-" + i));
        BankCardListActivity.start(host, YinLianPayUtil.dto.cards.get(1), 0);
        BankCardListActivity list = open(BankCardListActivity.class);
        ListView cards = list.findViewById(R.id.bankcardlist_lv);
        assertEquals(5, cards.getAdapter().getCount());
        // With five cards the add entry is hidden, so five is the most the list offers.
        assertEquals(View.GONE, list.findViewById(R.id.bankcardlist_tv_add).getVisibility());

        // Calls the long-press listener directly at position 0, the card with token U-list-0; no
        // item view is needed for it.
        cards.getOnItemLongClickListener().onItemLongClick(cards, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.uxui_dialog_right).performClick();
        // The deletion completes asynchronously, so the test polls until the adapter shows four
        // cards.
        waitFor(() -> cards.getAdapter().getCount() == 4);

        // Once the first card is gone, the one that was second moves to index 0.
        assertEquals("U-list-1", YinLianPayUtil.dto.cards.get(0).unionPayToken);
        // Back under five cards, the add entry shows again.
        assertEquals(View.VISIBLE, list.findViewById(R.id.bankcardlist_tv_add).getVisibility());
    }

    /** What the bank's page sends to the bridge object of the web view. */
    private static void pageSends(BridgeWebView web, String json) {
        ((BridgeWebView.NativeBridge) shadowOf(web).getJavascriptInterface(BridgeWebView.NATIVE_OBJECT)).postMessage(json);
        // Bridge messages are handled through posts to the main looper; idling runs them before
        // the test checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theBanksPageFinishesThePaymentOrReportsACardError() {
        // The success callback reports this trade number, giving "success T77".
        YinLianPayUtil.dto.tradeNo = "T77";
        String html = "<button onclick=\"UXJSBridge.callHandler('nativeFinish',{})\">完成</button>";
        YinLianPayWebViewActivity.start(host, html, false, 0);
        YinLianPayWebViewActivity page = open(YinLianPayWebViewActivity.class);
        BridgeWebView web = page.findViewById(R.id.sdk_pay_webview_content);
        // The HTML is loaded as data with a base URL, not from a link.
        assertTrue(shadowOf((WebView) web).getLastLoadDataWithBaseURL().data.contains("nativeFinish"));

        // Carries callbackId js_1, so the native side's reply can be recognised in the JavaScript
        // it evaluates.
        pageSends(web, "{\"handlerName\":\"nativeFinish\",\"callbackId\":\"js_1\",\"data\":{}}");
        assertEquals("[success T77]", outcomes.toString());
        assertTrue(page.isFinishing());
        // The evaluated reply names js_1, showing the native side answered the page's call.
        assertTrue(shadowOf((WebView) web).getLastEvaluatedJavascript().contains("js_1"));

        YinLianPayWebViewActivity.start(host, html, false, 0);
        YinLianPayWebViewActivity second = open(YinLianPayWebViewActivity.class);
        // A card error closes the page, and outcomes stays at the single success from the first
        // page, so no listener callback ran.
        pageSends(second.findViewById(R.id.sdk_pay_webview_content), "{\"handlerName\":\"nativeCardError\",\"data\":{}}");
        assertTrue(second.isFinishing());
        assertEquals(1, outcomes.size());
    }
}
