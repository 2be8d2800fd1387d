/*
 * Holds the business type the user picks together with an order; it is filled by setters or copied
 * from the server's bean.
 */
package com.belvivo.im.imui.bean.response;

import com.belvivo.im.imui.bean.IMOrder;

/**
 * A business type the user can pick in customer service, with the order picked for it.
 */
public class SmartServiceSelectBusinessTypeResponse {
    private String typeId;
    private String typeName;
    private IMOrder imOrder;

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public IMOrder getImOrder() {
        return imOrder;
    }

    public void setImOrder(IMOrder imOrder) {
        this.imOrder = imOrder;
    }
    /**
     * Kept for building through setters, since declaring the other constructor removes the default
     * one.
     */
    public SmartServiceSelectBusinessTypeResponse() {
    }
    /**
     * Copies id and name only; imOrder stays null, and a null line throws NullPointerException.
     */
    public SmartServiceSelectBusinessTypeResponse(SmartServiceSelectBusinessTypeParsetTmpResponse line) {
        typeId = line.getTypeId();
        typeName = line.getTypeName();
    }
}
