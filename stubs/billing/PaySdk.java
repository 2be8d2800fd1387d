/*
 * Stand-in for the third-party pay SDKs behind cn.belvivo.pay (Alipay, WeChat Pay, UnionPay and the
 * phone makers' pays), billing services that are not rebuilt. It answers unpaid: cancelled, or
 * failed when a test asks so. Only a test's own call (answer(PAID)) makes it pay; then it reports
 * the trade named in the pay message to the backend, as the provider's notification would:
 * POST pay-cashier/notify/1.0, form tradeNo, at the app's server setting (UrlConfig).
 */
package billing;

import belvivo.cccx.wrapper.base.url.UrlConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class PaySdk {

    public enum Outcome { PAID, CANCELLED, FAILED }

    private static volatile Outcome answer = Outcome.CANCELLED;

    private PaySdk() {
    }

    /** Test hook: how the following payments end (cancelled when null). */
    public static void answer(Outcome outcome) {
        answer = outcome == null ? Outcome.CANCELLED : outcome;
    }

    /** Pays payInfo (a JSON pay message naming its tradeNo) on channel; blocks like the provider's app. */
    public static Outcome pay(String channel, String payInfo) {
        Outcome outcome = answer;
        if (outcome != Outcome.PAID) {
            return outcome;
        }
        String tradeNo = null;
        try {
            JSONObject message = JSON.parseObject(payInfo);
            tradeNo = message == null ? null : message.getString("tradeNo");
        } catch (RuntimeException e) {
            // not a pay message
        }
        return tradeNo != null && notifyPaid(tradeNo) ? Outcome.PAID : Outcome.FAILED;
    }

    private static boolean notifyPaid(String tradeNo) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(UrlConfig.getUrl() + "pay-cashier/notify/1.0").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(("tradeNo=" + URLEncoder.encode(tradeNo, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() != 200) {
                return false;
            }
            try (InputStream in = connection.getInputStream()) {
                JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                return reply != null && reply.getIntValue("code") == 0;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
