/*
 * Copies the launch intent's extras into the complaint screen's public autowired fields when the
 * router injects it. The string extras overwrite their fields every time. bizNo passes its current
 * value as the default, so an absent extra leaves it unchanged (0 on a fresh activity).
 */
package cn.belvivo.bscomplaint.complaint;

import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class ComplaintActivity$$Router$$Autowired implements ISyringe{
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
    ComplaintActivity substitute = (ComplaintActivity)target;
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.baseUrl = substitute.getIntent().getStringExtra("baseUrl");
    substitute.extraContent = substitute.getIntent().getStringExtra("extraContent");
    substitute.bizNo = substitute.getIntent().getIntExtra("bizNo", substitute.bizNo);
    substitute.uType = substitute.getIntent().getStringExtra("uType");
  }
}
