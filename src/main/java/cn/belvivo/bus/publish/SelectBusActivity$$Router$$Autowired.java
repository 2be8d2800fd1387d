/*
 * Copies four extras from the launching Intent into SelectBusActivity's routed fields, under keys
 * prefixed with "m". The long and float reads fall back to the field's current value when the
 * extra is absent, so a missing "mStartTime" or "mUseDay" leaves the declared default in place.
 */
package cn.belvivo.bus.publish;

import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

// Router Autowired: cn.belvivo.bus.publish.SelectBusActivity
public class SelectBusActivity$$Router$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
    SelectBusActivity substitute = (SelectBusActivity)target;
    substitute.startTime = substitute.getIntent().getLongExtra("mStartTime", substitute.startTime);
    // Both object extras are assigned directly, so an absent key leaves busListInfo or
    // scheduleInfoList null.
    substitute.busListInfo = (cn.belvivo.bus.publish.entity.BusListInfo)substitute.getIntent().getParcelableExtra("mBusListInfo");
    substitute.scheduleInfoList = substitute.getIntent().getParcelableArrayListExtra("mScheduleInfoList");
    substitute.useDay = substitute.getIntent().getFloatExtra("mUseDay", substitute.useDay);
  }
}
