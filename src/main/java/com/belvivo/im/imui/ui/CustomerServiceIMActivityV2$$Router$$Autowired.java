/*
 * Reads the customer-service activity's launch-intent extras into its fields of the same names.
 */
package com.belvivo.im.imui.ui;

import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class CustomerServiceIMActivityV2$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
    // Throws ClassCastException unless the target is a CustomerServiceIMActivityV2.
    CustomerServiceIMActivityV2 substitute = (CustomerServiceIMActivityV2)target;
    substitute.bizNo = substitute.getIntent().getIntExtra("bizNo", substitute.bizNo);
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    // Boolean and int extras keep the field's current value when their key is absent, while
    // orderNo and keyword become null.
    substitute.autoSendBizType = substitute.getIntent().getBooleanExtra("autoSendBizType", substitute.autoSendBizType);
    substitute.useOrderCard = substitute.getIntent().getBooleanExtra("useOrderCard", substitute.useOrderCard);
    substitute.source = substitute.getIntent().getIntExtra("source", substitute.source);
    substitute.serviceMode = substitute.getIntent().getIntExtra("serviceMode", substitute.serviceMode);
    substitute.hideHorizontalBizType = substitute.getIntent().getBooleanExtra("hideHorizontalBizType", substitute.hideHorizontalBizType);
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
