/*
 * A router service that opens a dynamic card over the activity currently in front. call checks its
 * arguments and passes them to show, which subclasses override to change how the card appears, as
 * DynamicAlertPageService does with a full page.
 */
package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import belvivo.sdk.basis.tool.utils.ActivityStateMonitor;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.router.ux.service.UXService;
import belvivo.sdk.router.ux.service.UXServiceResult;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Opens the dynamic card of containerId and conditionKey, with dynamicData (JSON) as its data, as a
 * pop-up over the current screen.
 */
@Route(path = "/dynamicView/alertView")
public class DynamicAlertService extends UXService {

    @Override
    public void init(Context context) {
    }

    @Override
    public UXServiceResult call(Map<String, Object> map) {
        Activity activity = ActivityStateMonitor.getCurrentActivity();
        Object containerId = map.get("containerId");
        // A missing foreground activity and an empty containerId both give code -1, and no card is
        // shown.
        if (activity == null || containerId == null || TextUtils.isEmpty(containerId.toString())) {
            return new UXServiceResult(-1, "no screen or no containerId");
        }
        Object conditionKey = map.get("conditionKey");
        Object data = map.get("dynamicData");
        // dynamicData is turned into text and then parsed, so it may be a JSON string or an object
        // whose toString is JSON; text that is not JSON makes parseObject throw out of call.
        show(activity, containerId.toString(), conditionKey == null ? null : conditionKey.toString(),
                data == null ? null : JSON.parseObject(data.toString()));
        return new UXServiceResult();
    }

    protected void show(Activity activity, String containerId, String conditionKey, JSONObject data) {
        new DynamicDialog(activity, containerId, conditionKey, data).show();
    }
}
