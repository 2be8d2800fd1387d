/*
 * Routed entry point for the customer-service screen that converts flat launch parameters into an
 * ImStartServiceConfig stored in its own intent. After injection it copies the keyword into
 * lastKeyword. Only when a positive bizNo is given does it build the config, with smart and self
 * service both offered for the busy-status choice, and write it and the biz line into the intent,
 * all before the parent's onCreate runs.
 */
package com.belvivo.im.imui.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import com.belvivo.im.ImStartServiceConfig;

@Route(path = "/im/customer_service")
public class CustomerServiceIMActivityV2 extends CustomerServiceIMActivity {

    @Autowired
    int bizNo;
    @Autowired
    String orderNo;
    @Autowired
    boolean autoSendBizType;
    @Autowired
    boolean useOrderCard;
    @Autowired
    int source;
    @Autowired
    int serviceMode;
    @Autowired
    boolean hideHorizontalBizType;
    @Autowired
    String keyword;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Router.inject(this);
        // The keyword is copied even when bizNo is 0 or less and no config is built.
        lastKeyword = keyword;
        if (bizNo > 0) {
            ImStartServiceConfig imStartServiceConfig = new ImStartServiceConfig();
            ImStartServiceConfig.MixModeBusyStatusSelectConfig mixModeBusyStatusSelectConfig = new ImStartServiceConfig.MixModeBusyStatusSelectConfig();
            mixModeBusyStatusSelectConfig.setShowSmartService(true);
            mixModeBusyStatusSelectConfig.setShowSelfService(true);
            imStartServiceConfig.setMixModeBusyStatusSelecteConfig(mixModeBusyStatusSelectConfig);
            // serviceMode 0 selects mixed service; any other value, such as 1 or -1, selects human
            // service.
            imStartServiceConfig.setMode((serviceMode == 0) ? ImStartServiceConfig.ModeEnum.MIX_SERVICE : ImStartServiceConfig.ModeEnum.HUMAN_SERVICE);
            imStartServiceConfig.setPreventHorizontalBusinessTypeDisplay(hideHorizontalBizType);
            imStartServiceConfig.setSelectedBusinessTypeId(bizNo + "");
            imStartServiceConfig.setSelectedOrderId(orderNo);
            imStartServiceConfig.setAutoSendBusinessType(autoSendBizType);
            imStartServiceConfig.setUseOrderCard(useOrderCard);
            // source is passed as text, e.g. 2 becomes "2".
            imStartServiceConfig.setExtraInfo(source + "");

            getIntent().putExtra("key_start_service_biz_line", bizNo + "");
            getIntent().putExtra("key_start_service_config", imStartServiceConfig);
        }
        super.onCreate(savedInstanceState);
    }
}
