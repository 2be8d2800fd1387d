/*
 * Makes the first agreement link clickable. A tap at least 400 ms after the last accepted one is
 * reported to Tracker and UXDetector, then routes to the service agreement page under the H5 base
 * URL. "J1004423" equals LoginDetectorConfig's service-link id.
 */
package cn.gartania.login.span;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import belvivo.sdk.detector.UXDetector;
import belvivo.sdk.track.Tracker;

import cn.gartania.biz.common.RouteHelper;
import cn.gartania.commom.util.ApiConfig;

public class PrivacyLinkSpan extends ClickableSpan {

    private long lastClickTime;

    @Override
    public void onClick(View view) {
        // lastClickTime starts at 0, so the first tap always passes.
        long detal = System.currentTimeMillis() - lastClickTime;
        if (detal < 400) {
            return;
        }
        Tracker.trackClick("E040017", null);
        UXDetector.event("J1004423");
        // The time is stamped before routing, so a failed route still starts the 400 ms window.
        lastClickTime = System.currentTimeMillis();
        try {
            String url = ApiConfig.getH5BaseUrl() + "offical/basic/serAgreement";
            RouteHelper.routeFromApp(url);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        String color = "#FF0F9B70";
        ds.setColor(Color.parseColor(color));
        ds.bgColor = Color.parseColor("#FFFFFF");
    }
}
