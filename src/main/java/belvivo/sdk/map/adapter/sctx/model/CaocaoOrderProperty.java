/*
 * Identifies an order for CaocaoPassengerRouteManager.setOrderProperty: type and id are fixed at
 * construction, while the service id is optional and stays null until set.
 */
package belvivo.sdk.map.adapter.sctx.model;

/**
 * The order a route display belongs to.
 */
public class CaocaoOrderProperty {

    private final int orderType;
    private final String orderId;
    private String serviceId;

    public CaocaoOrderProperty(int orderType, String orderId) {
        this.orderType = orderType;
        this.orderId = orderId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
