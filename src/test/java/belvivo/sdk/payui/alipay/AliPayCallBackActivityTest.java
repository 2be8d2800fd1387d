/*
 * Checks how AliPayCallBackActivity turns the link it is opened with into a payment outcome. Each
 * launch reads three static fields of PayParamHelper: the channel, the order parameters and the
 * callback. The callback appends one string per call to outcomes, so the final list records which
 * handler ran for each link, in order.
 */
package belvivo.sdk.payui.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import cn.belvivo.pay.PayCallBack;
import cn.belvivo.pay.PayConstants;
import cn.belvivo.pay.utils.PayParamHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AliPayCallBackActivityTest {
    /**
     * One entry per callback call, in call order; checked as a whole at the end of the test.
     */
    private final List<String> outcomes = new ArrayList<>();

    /**
     * Opens the activity with a VIEW intent carrying the link and runs it through setup; the
     * assertion requires the activity to finish itself whatever the link says.
     */
    private void returnFromAlipay(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        assertTrue(Robolectric.buildActivity(AliPayCallBackActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void theReturnLinksCodeTellsTheAlipayPaymentsOutcome() {
        // Static state read by the activity on each launch, so it must be set before the first
        // returnFromAlipay call.
        PayParamHelper.payChannel = PayConstants.PayChannel.ALI_PAY;
        // The tradeNo in this JSON is what the success handler expects to find in resultMap,
        // giving "success T42".
        PayParamHelper.param = "{\"tradeNo\":\"T42\"}";
        PayParamHelper.payCallBack = new PayCallBack() {
            @Override
            public void onPaySuccess(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                outcomes.add("success " + resultMap.get("tradeNo"));
            }

            @Override
            public void onPayFailure(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                outcomes.add("failure");
            }

            @Override
            public void onPayCancle(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                outcomes.add("cancel");
            }

            @Override
            public void onPayUnknown(HashMap<Object, Object> resultMap, PayConstants.PayChannel payChannel) {
                outcomes.add("unknown");
            }
        };

        // The expected list traces these four launches: code 10000 gives "success T42", code 60001
        // gives "failure", a link with no code gives "unknown".
        returnFromAlipay("lanvedoruser://alipaycallback?code=10000&sign=x");
        returnFromAlipay("lanvedoruser://alipaycallback?code=60001");
        returnFromAlipay("lanvedoruser://alipaycallback");
        // With the channel switched away from ALI_PAY, the last link carries code 10000 yet adds
        // nothing, which is why the expected list has three entries and not four.
        PayParamHelper.payChannel = PayConstants.PayChannel.WEIXIN_PAY;
        returnFromAlipay("lanvedoruser://alipaycallback?code=10000");

        assertEquals("[success T42, failure, unknown]", outcomes.toString());
    }
}
