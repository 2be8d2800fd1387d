/*
 * Copies string extras from the launching Intent into the urgent-help activity's fields when
 * inject is called.
 */
package cn.gartania.business.module.security.middle;

import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.template.ISyringe;

public class UrgentMiddleActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject receives any object other than an
    // UrgentMiddleActivity.
    UrgentMiddleActivity substitute = (UrgentMiddleActivity)target;
    // getStringExtra returns null for an absent key, so a field stays null when the caller leaves
    // that extra out.
    substitute.orderNo = substitute.getIntent().getStringExtra("orderNo");
    substitute.bizLine = substitute.getIntent().getStringExtra("bizLine");
    // The extra key is uType, not userType, which matches the key navigateToPreSos puts.
    substitute.userType = substitute.getIntent().getStringExtra("uType");
    substitute.driverInfo = substitute.getIntent().getStringExtra("driverInfo");
    substitute.carInfo = substitute.getIntent().getStringExtra("carInfo");
  }
}
