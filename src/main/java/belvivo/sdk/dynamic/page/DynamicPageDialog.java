package belvivo.sdk.dynamic.page;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.ViewGroup;

import belvivo.sdk.dynamic.DynamicView;

import com.alibaba.fastjson.JSONObject;

/**
 * A full-screen transparent dialog showing one dynamic card, found by container and condition key,
 * or by bizId and templateId when both are given. The card loads each time the dialog is shown;
 * the card's close action, or a failed load, dismisses it.
 */
public class DynamicPageDialog extends Dialog {
    private final DynamicView dynamicView;
    private final String conditionKey;
    private final String bizId;
    private final String templateId;
    private JSONObject data;

    public DynamicPageDialog(Activity activity, String containerId, String conditionKey, JSONObject data) {
        this(activity, containerId, conditionKey, null, null, data);
    }

    public DynamicPageDialog(Activity activity, String containerId, String conditionKey, JSONObject data, JSONObject extendData) {
        this(activity, containerId, conditionKey, null, null, data);
        dynamicView.setExtendData(extendData);
    }

    public DynamicPageDialog(Activity activity, String containerId, String conditionKey, String bizId, String templateId, JSONObject data) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        setOwnerActivity(activity);
        this.conditionKey = conditionKey;
        this.bizId = bizId;
        this.templateId = templateId;
        this.data = data;
        dynamicView = new DynamicView(activity);
        dynamicView.setContainerId(containerId);
        setContentView(dynamicView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The data the card loads with at the next show.
     */
    public void setData(JSONObject data) {
        this.data = data;
    }

    @Override
    public void show() {
        super.show();
        DynamicView.DynamicLoadListener listener = new DynamicView.DynamicLoadListener() {
            @Override
            public void onLoadSuccess() {
            }

            @Override
            public void onLoadFail() {
                dismiss();
            }

            @Override
            public void onLoadStart() {
            }
        };
        if (TextUtils.isEmpty(bizId) || TextUtils.isEmpty(templateId)) {
            dynamicView.loadByCondition(this, conditionKey, data, listener);
        } else {
            dynamicView.loadFromAssets(this, bizId, templateId, data, listener);
        }
    }
}
