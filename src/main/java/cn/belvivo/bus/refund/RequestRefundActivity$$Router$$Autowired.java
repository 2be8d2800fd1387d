/*
 * Copies the launching intent's "orderId", "refundCode" and "refundContent" extras into the
 * matching RequestRefundActivity fields; inject expects that activity as its target, and
 * refundCode keeps its current value when the intent has no such extra.
 */
package cn.belvivo.bus.refund;

import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class RequestRefundActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
    RequestRefundActivity substitute = (RequestRefundActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    substitute.refundCode = substitute.getIntent().getIntExtra("refundCode", substitute.refundCode);
    substitute.refundContent = substitute.getIntent().getStringExtra("refundContent");
  }
}
