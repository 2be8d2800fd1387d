/*
 * Routed entry point for a one-to-one conversation screen that turns flat launch parameters into
 * config objects written back into its own intent. It injects the extras into its fields. Only
 * when an opposite user id and a positive opposite type were given does it build an
 * ImStartImConfig with the order details, then store it, the biz line and the page style in the
 * intent before the parent's onCreate runs.
 */
package com.belvivo.im.imui.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;

import com.belvivo.im.ImStartImConfig;

@Route(path = "/im/conversation")
public class ConversationActivityV2 extends ConversationActivity {

    @Autowired
    String oppositeUid;
    @Autowired
    int oppositeType;
    @Autowired
    int bizNo;
    @Autowired
    String orderNo;
    @Autowired
    int orderStatus;
    @Autowired
    int userSubtype;
    @Autowired
    int source;
    @Autowired
    int pageStyle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run first, because the check below reads the injected fields.
        Router.inject(this);
        // With an empty uid or an oppositeType of 0 or less, the intent is left exactly as
        // received.
        if (!TextUtils.isEmpty(oppositeUid) && oppositeType > 0) {
            ImStartImConfig imStartImConfig = new ImStartImConfig();
            ImStartImConfig.OrderChatInfo orderChatInfo = new ImStartImConfig.OrderChatInfo();
            orderChatInfo.setOrderId(orderNo);
            orderChatInfo.setOrderStatus(orderStatus);
            imStartImConfig.setOrderChatInfo(orderChatInfo);
            imStartImConfig.setOppositeId(oppositeUid);
            imStartImConfig.setOppositeType(oppositeType);
            imStartImConfig.setUserSubtype(userSubtype);
            if (getIntent() != null) {
                getIntent().putExtra("key_start_im_conversation_config", imStartImConfig);
                // The biz line is stored as text, e.g. bizNo 3 becomes "3".
                getIntent().putExtra("key_start_im_biz_line", bizNo + "");
                getIntent().putExtra("pageStyle", pageStyle);
            }
        }
        super.onCreate(savedInstanceState);
    }
}
