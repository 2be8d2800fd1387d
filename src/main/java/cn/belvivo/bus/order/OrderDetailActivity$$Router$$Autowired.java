/*
 * Router injector for the order detail screen: inject casts the target to that activity and copies
 * its launching Intent's "orderId" string extra into the orderId field.
 */
package cn.belvivo.bus.order;

import belvivo.sdk.router.launcher.RouterLauncher;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class OrderDetailActivity$$Router$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterLauncher.getInstance().navigation(SerializationService.class);
        OrderDetailActivity substitute = (OrderDetailActivity)target;
        // A missing extra leaves orderId null.
        substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    }
}
