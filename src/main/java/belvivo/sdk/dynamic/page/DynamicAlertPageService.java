package belvivo.sdk.dynamic.page;

import android.app.Activity;

import belvivo.sdk.router.facade.annotation.Route;

import com.alibaba.fastjson.JSONObject;

/**
 * Opens a dynamic card as a full page; the same parameters as DynamicAlertService.
 */
@Route(path = "/dynamicView/alertViewController")
public class DynamicAlertPageService extends DynamicAlertService {

    @Override
    protected void show(Activity activity, String containerId, String conditionKey, JSONObject data) {
        new DynamicPageDialog(activity, containerId, conditionKey, data).show();
    }
}
