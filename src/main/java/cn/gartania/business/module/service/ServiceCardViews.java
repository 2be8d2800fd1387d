/*
 * Fills card views with dynamically rendered content. Each method sets a DynamicView's container
 * id, sometimes extra data, and then queues loadDynamicData through post, so the load runs from
 * the view's message queue and not inside the caller. The privilege and priority binders share the
 * dynamic_privilege child, and both hide the whole view when they have no data.
 */
package cn.gartania.business.module.service;

import android.text.TextUtils;
import android.view.View;

import belvivo.sdk.dynamic.DynamicView;
import belvivo.sdk.log.Logger;

import cn.gartania.business.DTO.response.VehicleControlInfo;
import cn.gartania.business.R;
import cn.gartania.business.helper.RemarkTagHelper;
import cn.gartania.commom.util.UserManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ServiceCardViews {
    /**
     * 加载顶部滑动消息条
     */
    public static void bindPrivilegeView(View view, JSONObject data) {
        // An empty object hides the view just like null does. This includes the one
        // ServiceMessageBarController builds when model assembly fails.
        if (data == null || data.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        final DynamicView dynamicView = view.findViewById(R.id.dynamic_privilege);
        dynamicView.setContainerId("GBCardTopMessageStyleSliderView");
        dynamicView.post(new Runnable() {
            @Override
            public void run() {
                dynamicView.loadDynamicData(view.getContext(), "null_SVipSliderView", data);
            }
        });
    }

    /**
     * 智能座舱卡片
     */
    public static void bindSmartCabinCard(final DynamicView dynamicView, VehicleControlInfo vehicleControlInfo, long orderNo) {
        Logger.i("ServiceCH", "loadSmartCabinCard");
        // The vehicle info goes through fastjson as the load data. The order number (as a string),
        // company number and user id travel separately as extend data, and the condition key
        // passed to the load is null.
        final JSONObject infoJson = (JSONObject) JSON.toJSON(vehicleControlInfo);
        JSONObject extendJson = new JSONObject();
        extendJson.put("orderNo", orderNo + "");
        extendJson.put("companyNo", UserManager.getCompanyNo());
        extendJson.put("uid", UserManager.getUserId());
        dynamicView.setContainerId("GBSmartCabin");
        dynamicView.setExtendData(extendJson);
        dynamicView.post(new Runnable() {
            @Override
            public void run() {
                dynamicView.loadDynamicData(dynamicView.getContext(), null, infoJson);
            }
        });
    }

    /**
     * 优先级消息条
     */
    public static void bindPriorityView(View view, JSONObject data, String message) {
        if (TextUtils.isEmpty(message) || data == null || data.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        try {
            // message must be JSON that carries both conditionKey and containerId. If either is
            // empty, or parsing throws, the view has already been made visible but nothing is
            // loaded into it.
            JSONObject config = JSON.parseObject(message);
            final String conditionKey = RemarkTagHelper.getDynamicProtocolValueDirect(config, "conditionKey");
            final String containerId = RemarkTagHelper.getDynamicProtocolValueDirect(config, "containerId");
            Logger.i("ServiceCH", "priorityMessageBar conditionKey:" + conditionKey + " containerId:" + containerId);
            if (TextUtils.isEmpty(containerId) || TextUtils.isEmpty(conditionKey)) {
                return;
            }
            final DynamicView dynamicView = view.findViewById(R.id.dynamic_privilege);
            dynamicView.setContainerId(containerId);
            dynamicView.post(new Runnable() {
                @Override
                public void run() {
                    dynamicView.loadDynamicData(view.getContext(), conditionKey, data);
                }
            });
        } catch (Throwable ignored) {
        }
    }
}
