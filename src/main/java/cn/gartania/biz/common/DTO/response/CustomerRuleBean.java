/*
 * Holds one customer rule as a flat bean: ids, names, use and approval counts, route and reason
 * settings, and type codes, each behind a plain getter and setter. Nothing here validates or
 * derives a value, so every field is exactly what the last setter or deserializer wrote. Primitive
 * fields default to 0 or false, which makes an unset value look the same as a real zero.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements Serializable without declaring serialVersionUID, so Java derives the id from the
 * class shape. Adding, removing or retyping members changes that id, and instances serialized
 * before the change no longer deserialize.
 */
public class CustomerRuleBean implements Serializable {
    /**
     * The field name has three p's, as do getAppprovalAmount and setAppprovalAmount; keep all
     * three spelled alike if any of them is renamed.
     */
    private long appprovalAmount;
    private int approvalCount;
    private long approvalDate;
    private int approvalReason;
    private long approvalRoute;
    private int backRemainUseCount;
    /**
     * callOthersFlag, isCommentMust and isRemarkNeed are ints rather than booleans, so they can
     * carry values other than 0 and 1; this class gives no meaning to any value.
     */
    private int callOthersFlag;
    private int checkRouteScope;
    private int goRemainUseCount;
    private int isCommentMust;
    private int isRemarkNeed;
    /**
     * Stored by reference and may be null; edits made through getLocationType change this object's
     * list.
     */
    private ArrayList<String> locationType;
    private String orderTypes;
    private String reasonTip;
    private int remainUseCount;
    /**
     * Read through isRoundTrip rather than getRoundTrip, following the JavaBeans naming for
     * boolean properties.
     */
    private boolean roundTrip;
    private long ruleId;
    private String ruleName;
    private String serviceTypes;
    private int situationId;
    private int travelType;
    private int useCount;

    /**
     * Plain int constants 1, 2 and 4; setTravelType does not check against them, so travelType can
     * hold any int.
     */
    public static final int TRAVEL_TYPE_1 = 1;
    public static final int TRAVEL_TYPE_2 = 2;
    public static final int TRAVEL_TYPE_4 = 4;

    /**
     * String codes "1", "2" and "0"; compare them with equals, since == on strings tests identity
     * and can fail for text read from input.
     */
    public static final String TYPE_FLY = "1";
    public static final String TYPE_TRAIN = "2";
    public static final String TYPE_OTHER = "0";

    public long getAppprovalAmount() {
        return this.appprovalAmount;
    }

    public int getApprovalCount() {
        return this.approvalCount;
    }

    public long getApprovalDate() {
        return this.approvalDate;
    }

    public int getApprovalReason() {
        return this.approvalReason;
    }

    public long getApprovalRoute() {
        return this.approvalRoute;
    }

    public int getBackRemainUseCount() {
        return this.backRemainUseCount;
    }

    public int getCallOthersFlag() {
        return this.callOthersFlag;
    }

    public int getCheckRouteScope() {
        return this.checkRouteScope;
    }

    public int getGoRemainUseCount() {
        return this.goRemainUseCount;
    }

    public int getIsCommentMust() {
        return this.isCommentMust;
    }

    public int getIsRemarkNeed() {
        return this.isRemarkNeed;
    }

    public ArrayList<String> getLocationType() {
        return this.locationType;
    }

    public String getOrderTypes() {
        return this.orderTypes;
    }

    public String getReasonTip() {
        return this.reasonTip;
    }

    public int getRemainUseCount() {
        return this.remainUseCount;
    }

    public long getRuleId() {
        return this.ruleId;
    }

    public String getRuleName() {
        return this.ruleName;
    }

    public String getServiceTypes() {
        return this.serviceTypes;
    }

    public int getSituationId() {
        return this.situationId;
    }

    public int getTravelType() {
        return this.travelType;
    }

    public int getUseCount() {
        return this.useCount;
    }

    public boolean isRoundTrip() {
        return this.roundTrip;
    }

    public void setAppprovalAmount(long appprovalAmount) {
        this.appprovalAmount = appprovalAmount;
    }

    public void setApprovalCount(int approvalCount) {
        this.approvalCount = approvalCount;
    }

    public void setApprovalDate(long approvalDate) {
        this.approvalDate = approvalDate;
    }

    public void setApprovalReason(int approvalReason) {
        this.approvalReason = approvalReason;
    }

    public void setApprovalRoute(long approvalRoute) {
        this.approvalRoute = approvalRoute;
    }

    public void setBackRemainUseCount(int backRemainUseCount) {
        this.backRemainUseCount = backRemainUseCount;
    }

    public void setCallOthersFlag(int callOthersFlag) {
        this.callOthersFlag = callOthersFlag;
    }

    public void setCheckRouteScope(int checkRouteScope) {
        this.checkRouteScope = checkRouteScope;
    }

    public void setGoRemainUseCount(int goRemainUseCount) {
        this.goRemainUseCount = goRemainUseCount;
    }

    public void setIsCommentMust(int isCommentMust) {
        this.isCommentMust = isCommentMust;
    }

    public void setIsRemarkNeed(int isRemarkNeed) {
        this.isRemarkNeed = isRemarkNeed;
    }

    public void setLocationType(ArrayList<String> locationType) {
        this.locationType = locationType;
    }

    public void setOrderTypes(String orderTypes) {
        this.orderTypes = orderTypes;
    }

    public void setReasonTip(String reasonTip) {
        this.reasonTip = reasonTip;
    }

    public void setRemainUseCount(int remainUseCount) {
        this.remainUseCount = remainUseCount;
    }

    public void setRoundTrip(boolean roundTrip) {
        this.roundTrip = roundTrip;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public void setServiceTypes(String serviceTypes) {
        this.serviceTypes = serviceTypes;
    }

    public void setSituationId(int situationId) {
        this.situationId = situationId;
    }

    public void setTravelType(int travelType) {
        this.travelType = travelType;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }
}
