/*
 * Serializable bundle of the fields sent when placing a car order, almost all as strings. The
 * static factory getCallOrderDTO reads a CallBean plus a path-planning id. It copies start and end
 * addresses, coordinates, passenger, flight, cost-attribution, rule and guide data into a fresh
 * instance, turning numbers into text with String.valueOf. Fields left unset stay null, so callers
 * can tell an absent value from the text "0". BsConfig flags decide which coordinates are used for
 * each end.
 */
package cn.gartania.biz.common.DTO.page;

import android.text.TextUtils;

import cn.gartania.biz.common.DTO.CallBean;
import cn.gartania.biz.common.DTO.ConfirmPrice;
import cn.gartania.commom.base.BsConfig;
import cn.gartania.commom.util.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class CallOrderDTO implements Serializable {
    //起点位置名称
    public String startLoc;
    //地区code
    public String startDistrictCode;
    //起点城市code
    public String startCityCode;
    //起点区域
    public String startDistrict;
    //起点经度
    public String orderStartLg;
    //起点纬度
    public String orderStartLt;
    //起点poiId
    public String startPoiId;
    //终点位置名称
    public String endLoc;
    //终点区域
    public String endDistrict;
    //终点城市code
    public String endCityCode;
    //终点经度
    public String orderEndLg;
    //终点纬度
    public String orderEndLt;
    //终点poiId
    public String endPoiId;
    //用车类型
    public String orderType;
    //客户姓名
    public String whoName;
    //客户电话
    public String whoTel;
    //路径规划ID
    public String pathId;
    //预估里程
    public String estimateKm;
    //预估时长
    public String estimateMinute;
    //往返标记
    public String approvalRoundTripTag;
    //用时
    public String useTime;
    //费用归属
    public String owner;
    //航班号
    public String fltNo;
    //航班到达时间
    public String flightArriveTime;
    //航班起飞时间
    public String fltTakeoffTime;
    //预约备注
    public String remark;
    //公司原因
    public String companyReason;
    //审批单ID
    public String approvalId;
    //路线ID
    public String customizeRouteId;
    // 情形ID
    public String situationId;
    //情形名称
    public String situationName;
    // costId
    public String costId;
    public String costName;

    //用户信息
    public String userInfos;
    //ruleId
    public String ruleId;
    //ruleName
    public String ruleName;
    //接受企业调度
    public String acceptCPDriver;

    /**
     * Holds the same list object as the CallBean's mConfirmPrices; the factory assigns the
     * reference without copying, so later changes to either show in both.
     */
    public ArrayList<ConfirmPrice> serviceTypePrice;

    public String allowCpDriver;

    // 出行城市详情Id
    public String travelCityDetailId;

    public String bizExtInfo;

    public String guide_areaIndex;
    public String guide_routeName;
    public String guide_ruleId;
    public String startLocationExt;
    public String startPoiCode;
    /*例外条件*/
    public long preRuleReceiptId;
    public String pregnantOrderInfoStr;
    public int pregnantOrderFlag;

    /**
     * Requires a non-null bean whose mStartAddressInfo is non-null, since the start address is
     * read without checks; the end address, situation, cost centre, home data and authentication
     * bean may each be null and then leave their fields null.
     */
    public static CallOrderDTO getCallOrderDTO(CallBean bean, String pathId) {
        CallOrderDTO callOrderDTO = new CallOrderDTO();
        callOrderDTO.startLoc = bean.mStartAddressInfo.getName();
        callOrderDTO.startDistrict = bean.mStartAddressInfo.getAdName();
        callOrderDTO.startDistrictCode = bean.mStartAddressInfo.getAdCode();
        callOrderDTO.startCityCode = bean.mStartAddressInfo.getCityCode();
        // Uses the address centre only when the BsConfig start-marker flag is on and a centre
        // exists; otherwise it uses the address's own longitude and latitude. Either way the
        // number becomes text, e.g. 116.4 becomes "116.4".
        if (BsConfig.isMarkerStartOn() && bean.mStartAddressInfo.getCenter() != null) {
            callOrderDTO.orderStartLg = String.valueOf(bean.mStartAddressInfo.getCenter().getLng());
            callOrderDTO.orderStartLt = String.valueOf(bean.mStartAddressInfo.getCenter().getLat());
        } else {
            callOrderDTO.orderStartLg = String.valueOf(bean.mStartAddressInfo.getLng());
            callOrderDTO.orderStartLt = String.valueOf(bean.mStartAddressInfo.getLat());
        }
        callOrderDTO.pathId = pathId;
        //如果有poiId传入poiId
        if (!TextUtils.isEmpty(bean.mStartAddressInfo.getPoiId()))
            callOrderDTO.startPoiId = bean.mStartAddressInfo.getPoiId();

        // Without an end address all end fields stay null; the order is still built.
        if (bean.mEndAddressInfo != null) {
            callOrderDTO.endLoc = bean.mEndAddressInfo.getName();
            callOrderDTO.endDistrict = bean.mEndAddressInfo.getAdName();
            callOrderDTO.endCityCode = bean.mEndAddressInfo.getCityCode();
            // Same centre-or-own-coordinates choice as the start, driven by the end-marker flag.
            if (BsConfig.isMarkerEndOn() && bean.mEndAddressInfo.getCenter() != null) {
                callOrderDTO.orderEndLg = String.valueOf(bean.mEndAddressInfo.getCenter().getLng());
                callOrderDTO.orderEndLt = String.valueOf(bean.mEndAddressInfo.getCenter().getLat());
            } else {
                callOrderDTO.orderEndLg = String.valueOf(bean.mEndAddressInfo.getLng());
                callOrderDTO.orderEndLt = String.valueOf(bean.mEndAddressInfo.getLat());
            }
            if (!TextUtils.isEmpty(bean.mEndAddressInfo.getPoiId()))
                callOrderDTO.endPoiId = bean.mEndAddressInfo.getPoiId();
        }
        // Numeric values are stringified here, so a zero estimate or use time is sent as "0"
        // rather than left null.
        callOrderDTO.orderType = String.valueOf(bean.mOrderType);
        callOrderDTO.whoName = bean.name;
        callOrderDTO.whoTel = bean.phone;
        callOrderDTO.estimateMinute = String.valueOf(bean.mEstimateTime);
        callOrderDTO.estimateKm = String.valueOf(bean.mEstimateKm);
        int approvalRoundTripTag = bean.approvalRoundTripTag;
        // Only positive tags are sent: a tag of 2 becomes "2", while 0 or a negative value leaves
        // the field null rather than "0".
        if (approvalRoundTripTag > 0)
            callOrderDTO.approvalRoundTripTag = String.valueOf(approvalRoundTripTag);

        callOrderDTO.useTime = String.valueOf(bean.mUseTime);
        callOrderDTO.owner = String.valueOf(bean.payType);
        callOrderDTO.fltNo = bean.flyNum;
        callOrderDTO.flightArriveTime = String.valueOf(bean.fLyEndTime);
        callOrderDTO.fltTakeoffTime = String.valueOf(bean.fLyStartTime);
        callOrderDTO.remark = bean.remark;
        callOrderDTO.companyReason = bean.comment;
        // Pay type 3 skips situation, rule and cost centre and forces situationId to "0"; any
        // other pay type copies them when present. For example payType 3 with a situation selected
        // still sends situationId "0" and no ruleId.
        if (bean.payType != 3) {
            if (bean.situationsBean != null) {
                callOrderDTO.situationId = String.valueOf(bean.situationsBean.getId());
                callOrderDTO.situationName = bean.situationsBean.getName();
            }
            // Rule id and name need both the situation and its customer rule to be non-null; a
            // situation without a rule sends situationId but no ruleId.
            if (bean.situationsBean != null && bean.situationsBean.getCustomerRule() != null) {
                callOrderDTO.ruleId = String.valueOf(bean.situationsBean.getCustomerRule().getRuleId());
                callOrderDTO.ruleName = bean.situationsBean.getCustomerRule().getRuleName();
            }
            if (bean.mCostCenterBean != null) {
                callOrderDTO.costId = String.valueOf(bean.mCostCenterBean.getId());
                callOrderDTO.costName = bean.mCostCenterBean.getName();
            }
        } else {
            callOrderDTO.situationId = "0";
        }
        if (bean.mHomeOtherDTO != null) {
            callOrderDTO.approvalId = bean.mHomeOtherDTO.approvalId;
            callOrderDTO.travelCityDetailId = bean.mHomeOtherDTO.travelCityDetailId;
        }
        // Serialized to a JSON string with JsonUtils only when present; otherwise userInfos stays
        // null.
        if (bean.mAuthenticationBean != null)
            callOrderDTO.userInfos = JsonUtils.toJson(bean.mAuthenticationBean);
        callOrderDTO.acceptCPDriver = String.valueOf(bean.acceptCPDriver);
        callOrderDTO.serviceTypePrice = bean.mConfirmPrices;
        callOrderDTO.allowCpDriver = bean.allowCpDriver;
        callOrderDTO.customizeRouteId = bean.customizeRouteId;
        callOrderDTO.bizExtInfo = bean.bizExtInfo;
        callOrderDTO.preRuleReceiptId = bean.preRuleReceiptId;
        callOrderDTO.guide_areaIndex = bean.guide_areaIndex;
        callOrderDTO.guide_routeName = bean.guide_routeName;
        callOrderDTO.guide_ruleId = bean.guide_ruleId;
        callOrderDTO.startLocationExt = bean.startLocationExt;
        // An empty or null start POI code leaves the field null instead of copying an empty
        // string.
        if (!TextUtils.isEmpty(bean.startPoiCode)) {
            callOrderDTO.startPoiCode = bean.startPoiCode;
        }
        callOrderDTO.pregnantOrderInfoStr = bean.pregnantOrderInfoStr;
        callOrderDTO.pregnantOrderFlag = bean.pregnantOrderFlag;
        return callOrderDTO;
    }
}
