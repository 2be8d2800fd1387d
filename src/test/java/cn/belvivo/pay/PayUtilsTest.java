/*
 * Calls PayUtils.pay for several channels with a callback that records each outcome as a short
 * string in one shared list, then checks the whole sequence. The pay helper pumps the main looper
 * until a new outcome arrives, so each call settles before the next starts. PaySdk.answer sets the
 * reply the payment SDK gives, and it is reset after the test.
 */
package cn.belvivo.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import billing.PaySdk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayUtilsTest {
    private final List<String> outcomes = new ArrayList<>();

    @After
    public void tearDown() {
        // Resetting to null stops the FAILED answer set during the test from leaking into later
        // tests.
        PaySdk.answer(null);
    }

    private void pay(String channel, String message) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The list size before the call marks when this call's callback has fired.
        int before = outcomes.size();
        PayUtils.newInstance().pay(activity, channel, message, new PayResultCallBack() {
            @Override
            public void onSucceed(String channel) {
                outcomes.add("succeed " + channel);
            }

            @Override
            public void onFail() {
                outcomes.add("fail");
            }

            @Override
            public void onCancel(String channel) {
                outcomes.add("cancel " + channel);
            }

            @Override
            public void onNeedCheckOrderPayStatus() {
                outcomes.add("check");
            }
        });
        // Polls at most 200 times, idling the looper 10 ms and sleeping 5 ms each round. A call
        // that never answers gives up after about 2 s of looper time and 1 s of real sleep, adding
        // nothing.
        for (int i = 0; i < 200 && outcomes.size() == before; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    @Test
    public void theAppsAnswerReachesThePayPageByTheChannelsName() throws InterruptedException {
        // With no answer set, the WeChat call is expected to come back as a cancel. After FAILED
        // is set, both Alipay calls, including the one with an empty message, and UnionPay report
        // a fail.
        pay("weChat", "{\"tradeNo\":\"T1\"}");
        PaySdk.answer(PaySdk.Outcome.FAILED);
        pay("aliPay", "{\"tradeNo\":\"T1\"}");
        pay("aliPay", "");
        pay("unionPay", "{\"tradeNo\":\"T1\"}");

        assertEquals("[cancel weChat, fail, fail, fail]", outcomes.toString());
    }
}
