package cn.gartania.business.DTO.event;

/**
 * Posted when an order has been placed; carries the service type of the call.
 */
public class CallOrderSuccessEvent {
    private String serviceType;

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
