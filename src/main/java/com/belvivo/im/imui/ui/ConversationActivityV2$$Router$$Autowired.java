/*
 * Copies launch-intent extras into the conversation activity's package-private fields, each under
 * a key equal to the field name.
 */
package com.belvivo.im.imui.ui;

import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ConversationActivityV2$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
    // The target must be a ConversationActivityV2, otherwise this cast throws ClassCastException.
    ConversationActivityV2 substitute = (ConversationActivityV2)target;
    substitute.oppositeUid = substitute.getIntent().getStringExtra("oppositeUid");
    // Int extras fall back to the field's current value, so an absent key leaves the field
    // unchanged; string extras such as oppositeUid and orderNo become null when their key is
    // absent.
    substitute.oppositeType = substitute.getIntent().getIntExtra("oppositeType", substitute.oppositeType);
    substitute.bizNo = substitute.getIntent().getIntExtra("bizNo", substitute.bizNo);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.orderStatus = substitute.getIntent().getIntExtra("orderStatus", substitute.orderStatus);
    substitute.userSubtype = substitute.getIntent().getIntExtra("userSubtype", substitute.userSubtype);
    substitute.source = substitute.getIntent().getIntExtra("source", substitute.source);
    substitute.pageStyle = substitute.getIntent().getIntExtra("pageStyle", substitute.pageStyle);
  }
}
