package cn.belvivo.bus.order;

import belvivo.sdk.router.core.RouterCore;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.Injector;

public class OrderDetailActivity$$Router$$Autowired implements Injector {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterCore.getInstance().getService(SerializationService.class);
        OrderDetailActivity substitute = (OrderDetailActivity)target;
        substitute.orderId = substitute.getIntent().getStringExtra("orderId");
    }
}
