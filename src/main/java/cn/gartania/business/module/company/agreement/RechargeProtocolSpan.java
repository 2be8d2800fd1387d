/*
 * Clickable span for the main recharge agreement link; it works like RechargeActivityProtocolSpan,
 * with the same event E040017 and 400 ms debounce, but opens the recharge-protocol page.
 */
package cn.gartania.business.module.company.agreement;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.WebLinkHelper;

public class RechargeProtocolSpan extends ClickableSpan {

    /**
     * Set after the tracking call and before opening the page, so a page that fails to open still
     * starts the 400 ms window.
     */
    private long lastClickTime;

    @Override
    public void onClick(View widget) {
        // ignore repeated clicks within 400 ms
        if (System.currentTimeMillis() - lastClickTime < 400L) {
            return;
        }
        Tracker.trackEvent("E040017", null);
        lastClickTime = System.currentTimeMillis();
        try {
            WebLinkHelper.openWebPageWithTitle("offical/basic/recharge-protocol", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(Color.parseColor("#0F9B70"));
    }
}
