/*
 * Clickable span for the second 《…》 link: an accepted click logs event E040017 and opens the
 * recharge-activity protocol page with a title, and clicks within 400 ms of the last accepted one
 * are dropped.
 */
package cn.gartania.business.module.company.agreement;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.WebLinkHelper;

public class RechargeActivityProtocolSpan  extends ClickableSpan {

    /**
     * Kept per span instance and starting at 0, so the first click always passes.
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
            WebLinkHelper.openWebPageWithTitle("offical/basic/recharge-activity-protocol", true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Not calling super skips ClickableSpan's default link color and underline, so only this
        // color is applied.
        ds.setColor(Color.parseColor("#0F9B70"));
    }
}
