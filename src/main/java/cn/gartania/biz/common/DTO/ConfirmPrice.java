/*
 * Flattened price option built from an EstimatePrice. The two-argument getConfirmPrice copies
 * every field from the estimate; the one-argument form and copyValue reuse it to fill a new
 * instance or to overwrite this one.
 */
package cn.gartania.biz.common.DTO;

import cn.gartania.biz.common.DTO.response.EstimatePrice;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public class ConfirmPrice implements Serializable {

    public long couponAmount;// 优惠总金额
    public long couponNo;// 优惠券
    public int serviceType;// 业务类型
    public String serviceTypeName;// 业务类型名称
    public String estimateKey;// 预估key
    public long estimatePrice;// 预估价
    public boolean isCall;// 是否默认选择
    public int derateType;//减免类型：1满减券、2折扣券 3-直接优惠券（估价扣减）
    public long derateRate;//满减券减免金额，或者折扣券减免比率，如90(表示打9折)
    public long derateRuleId;//满减券规则ID、折扣券规则ID
    public long fixedPrice;
    public long fixLineType; // 0 为非包车， 1 为包车
    public long donateActivityAmount; // 企业活动赠送金额

    public static ConfirmPrice getConfirmPrice(EstimatePrice estimate) {
        return getConfirmPrice(estimate, new ConfirmPrice());
    }

    /**
     * Overwrites all thirteen fields in place, so any earlier values on this object are lost.
     */
    public void copyValue(EstimatePrice estimatePrice){
        getConfirmPrice(estimatePrice, this);
    }

    /**
     * Returns the same object it was given, after filling it. estimate.getBizVO() must be
     * non-null, because the tab name and the default-choice flag are read from it.
     */
    @NotNull
    public static ConfirmPrice getConfirmPrice(EstimatePrice estimate, ConfirmPrice confirmPrice) {
        confirmPrice.serviceType = estimate.getServiceType();
        confirmPrice.couponAmount = estimate.getCouponAmount();
        confirmPrice.couponNo = estimate.getCouponId();
        confirmPrice.estimateKey = estimate.getEstimateKey();
        // estimatePrice takes the value of getRealCostFee, and couponNo takes the value of
        // getCouponId.
        confirmPrice.estimatePrice = estimate.getRealCostFee();
        confirmPrice.serviceTypeName = estimate.getBizVO().getTabName();
        confirmPrice.isCall = estimate.getBizVO().isTypeDefaultChoose();
        confirmPrice.derateType = estimate.getDerateType();
        confirmPrice.derateRate = estimate.getDerateRate();
        confirmPrice.derateRuleId = estimate.getDerateRuleId();
        confirmPrice.fixedPrice = estimate.getFixedPrice();
        // The boolean is stored as a number: isFixedPrice() true gives fixLineType 1, and false
        // gives 0.
        confirmPrice.fixLineType = estimate.isFixedPrice() ? 1 : 0;
        confirmPrice.donateActivityAmount = estimate.getDonateActivityAmount();
        return confirmPrice;
    }

}
