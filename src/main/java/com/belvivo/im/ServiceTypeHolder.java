package com.belvivo.im;

/**
 * The customer-service type of the page (97 bot, 98 human, 99 mixed), kept in ImConfig.
 */
public final class ServiceTypeHolder {

    private ServiceTypeHolder() {
    }

    public static void setServiceMode(ImStartServiceConfig.ModeEnum mode, int serviceType) {
        ImConfig.setCustomerServiceTypeDependMode(mode, serviceType);
    }

    public static int getServiceType() {
        return ImConfig.getCustomerServiceType();
    }
}
