/*
 * Groups the parts for one order into a single Serializable bean: nested nodes for dispatch,
 * driver verification, before-travel, in-trip and trip-end data, a list of report entries and a
 * top resource, plus order number, order status and an int type. Every member is a plain field
 * with a getter and setter. Nothing here checks which parts are present or that they agree with
 * orderNo, so any nested object or the list may be null.
 */
package cn.gartania.business.module.security.bar.dto;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class SecurityDialogInfoDTO implements Serializable {

    private SecurityTravelDispatchingNode dispatchSecurityCapability;
    private SecurityDriverInfo inlineDriverVerification;
    /**
     * The setter stores the caller's list itself and the getter returns it, so changes through
     * either reference show here; SecurityReportInfo.copyInstance copies single items when an
     * independent entry is needed.
     */
    private List<SecurityReportInfo> inlineReportList;
    private SecurityBeforeTravelNode inlineSecurityCapability;
    private SecurityTravelFinishNode inlineTripEndData;
    private SecurityTravelingNode inlineTripSecurityData;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 订单状态
     */
    private int orderStatus;
    /**
     * Int code with no mapping in this class, reading 0 until set, as orderStatus does.
     */
    private int safeInlineType;
    /**
     * Holds a SecurityTopInfo with background URL, title, content and jump URL; null until set.
     */
    private SecurityTopInfo topResourcePosition;

    public SecurityTravelDispatchingNode getDispatchSecurityCapability() {
        return dispatchSecurityCapability;
    }

    public SecurityDriverInfo getInlineDriverVerification() {
        return inlineDriverVerification;
    }

    public List<SecurityReportInfo> getInlineReportList() {
        return inlineReportList;
    }

    public SecurityBeforeTravelNode getInlineSecurityCapability() {
        return inlineSecurityCapability;
    }

    public SecurityTravelFinishNode getInlineTripEndData() {
        return inlineTripEndData;
    }

    public SecurityTravelingNode getInlineTripSecurityData() {
        return inlineTripSecurityData;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public int getSafeInlineType() {
        return safeInlineType;
    }

    public SecurityTopInfo getTopResourcePosition() {
        return topResourcePosition;
    }

    public void setDispatchSecurityCapability(SecurityTravelDispatchingNode dispatchSecurityCapability) {
        this.dispatchSecurityCapability = dispatchSecurityCapability;
    }

    public void setInlineDriverVerification(SecurityDriverInfo inlineDriverVerification) {
        this.inlineDriverVerification = inlineDriverVerification;
    }

    public void setInlineReportList(List<SecurityReportInfo> inlineReportList) {
        this.inlineReportList = inlineReportList;
    }

    public void setInlineSecurityCapability(SecurityBeforeTravelNode inlineSecurityCapability) {
        this.inlineSecurityCapability = inlineSecurityCapability;
    }

    public void setInlineTripEndData(SecurityTravelFinishNode inlineTripEndData) {
        this.inlineTripEndData = inlineTripEndData;
    }

    public void setInlineTripSecurityData(SecurityTravelingNode inlineTripSecurityData) {
        this.inlineTripSecurityData = inlineTripSecurityData;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setSafeInlineType(int safeInlineType) {
        this.safeInlineType = safeInlineType;
    }

    public void setTopResourcePosition(SecurityTopInfo topResourcePosition) {
        this.topResourcePosition = topResourcePosition;
    }
}
