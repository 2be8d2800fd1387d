/*
 * Public-field pair of an order number and a reason, defaulting to 0 and null.
 */
package cn.gartania.business.DTO.event;

public class SensitivePersonReason {

    public long mOrderNo;
    public String reason;
}
