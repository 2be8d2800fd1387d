/*
 * Carries one price estimate as a flat bean: many long fee and discount amounts, two double fees,
 * text descriptions, flags, a nested billing-area record and a list of tags. No method computes
 * anything. Totals such as finalRealCostFee or discountTotal are stored as given and are not
 * derived here from the other fees, so keeping them consistent is up to whoever fills the object.
 * Each field has its own getter and setter, apart from isFixedPrice, which two setters write.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Java serialization of an instance also writes bizVO, billAreaInfoVO and each pregnantTagList
 * element. CarType.BizsBean and ShowTagVo must therefore be Serializable whenever those fields are
 * non-null, or writeObject throws NotSerializableException; BillAreaInfoVO already is.
 */
public class EstimatePrice implements Serializable {
    private CarType.BizsBean bizVO;
    private BillAreaInfoVO billAreaInfoVO;
    /**
     * Amounts are longs and no unit is stated here; sum them as longs to avoid rounding, and
     * convert explicitly when mixing them with the double fields travelKmFee and longKm2Fee.
     */
    private long costFee;
    private long couponAmount;
    private long couponId;
    private long customizedCarSelectFee;
    private String customizedCarSelectFeeActivityDesc;
    private long customizedCarSelectFeeDeductAmount;
    /**
     * Stored as a long, although the other type and flag fields are ints; mixing it with an int
     * needs widening or a cast.
     */
    private long fixLineType;
    private long derateAmount;
    private String derateDesc;
    /**
     * derateRate and derateAmount are stored side by side with nothing linking them, so setting
     * the rate never changes the amount, or the reverse.
     */
    private int derateRate;
    private int derateType;
    private long derateRuleId;
    private long discountTotal;
    private long donateActivityAmount;
    private int doubleTollFlag;
    private String estimateKey;
    private long finalFixedFee;
    private long finalRealCostFee;
    private long fixedPrice;
    /**
     * A boolean whose getter is isFixedPrice; it sits beside the long fixedPrice, and the two are
     * written by different setFixedPrice overloads.
     */
    private boolean isFixedPrice;
    /**
     * longKm2Fee and travelKmFee are doubles, unlike the long fees, so any sum that includes them
     * is floating point and can show rounding error.
     */
    private double longKm2Fee;
    private long longKmFee;
    private long nightFee;
    private long personalPayAmount;
    private int pregnantOrderFlag;
    /**
     * May be null; like the other list fields, it is stored and returned by reference.
     */
    private ArrayList<ShowTagVo> pregnantTagList;
    private long realCostFee;
    private String sceneDesc;
    /**
     * serviceType and serviceTypeStr are independent fields; setting one does not update the
     * other.
     */
    private int serviceType;
    private String serviceTypeStr;
    private long startFee;
    private String tollDesc;
    private double travelKmFee;
    private long travelMinuteFee;

    public BillAreaInfoVO getBillAreaInfoVO() {
      return this.billAreaInfoVO;
    }

    public CarType.BizsBean getBizVO() {
      return this.bizVO;
    }

    public long getCostFee() {
      return this.costFee;
    }

    public long getCouponAmount() {
      return this.couponAmount;
    }

    public long getCouponId() {
      return this.couponId;
    }

    public long getCustomizedCarSelectFee() {
      return this.customizedCarSelectFee;
    }

    public String getCustomizedCarSelectFeeActivityDesc() {
      return this.customizedCarSelectFeeActivityDesc;
    }

    public long getCustomizedCarSelectFeeDeductAmount() {
      return this.customizedCarSelectFeeDeductAmount;
    }

    public long getDerateAmount() {
      return this.derateAmount;
    }

    public String getDerateDesc() {
      return this.derateDesc;
    }

    public int getDerateRate() {
      return this.derateRate;
    }

    public long getDerateRuleId() {
      return this.derateRuleId;
    }

    public int getDerateType() {
      return this.derateType;
    }

    public long getDiscountTotal() {
      return this.discountTotal;
    }

    public long getDonateActivityAmount() {
      return this.donateActivityAmount;
    }

    public int getDoubleTollFlag() {
      return this.doubleTollFlag;
    }

    public String getEstimateKey() {
      return this.estimateKey;
    }

    public long getFinalFixedFee() {
      return this.finalFixedFee;
    }

    public long getFinalRealCostFee() {
      return this.finalRealCostFee;
    }

    public long getFixLineType() {
      return this.fixLineType;
    }

    public long getFixedPrice() {
      return this.fixedPrice;
    }

    public double getLongKm2Fee() {
      return this.longKm2Fee;
    }

    public long getLongKmFee() {
      return this.longKmFee;
    }

    public long getNightFee() {
      return this.nightFee;
    }

    public long getPersonalPayAmount() {
      return this.personalPayAmount;
    }

    public int getPregnantOrderFlag() {
      return this.pregnantOrderFlag;
    }

    public ArrayList<ShowTagVo> getPregnantTagList() {
      return this.pregnantTagList;
    }

    public long getRealCostFee() {
      return this.realCostFee;
    }

    public String getSceneDesc() {
      return this.sceneDesc;
    }

    public int getServiceType() {
      return this.serviceType;
    }

    public String getServiceTypeStr() {
      return this.serviceTypeStr;
    }

    public long getStartFee() {
      return this.startFee;
    }

    public String getTollDesc() {
      return this.tollDesc;
    }

    public double getTravelKmFee() {
      return this.travelKmFee;
    }

    public long getTravelMinuteFee() {
      return this.travelMinuteFee;
    }

    public boolean isFixedPrice() {
      return this.isFixedPrice;
    }

    public void setBillAreaInfoVO(BillAreaInfoVO billAreaInfoVO) {
      this.billAreaInfoVO = billAreaInfoVO;
    }

    public void setBizVO(CarType.BizsBean bizVO) {
      this.bizVO = bizVO;
    }

    public void setCostFee(long costFee) {
      this.costFee = costFee;
    }

    public void setCouponAmount(long couponAmount) {
      this.couponAmount = couponAmount;
    }

    public void setCouponId(long couponId) {
      this.couponId = couponId;
    }

    public void setCustomizedCarSelectFee(long customizedCarSelectFee) {
      this.customizedCarSelectFee = customizedCarSelectFee;
    }

    public void setCustomizedCarSelectFeeActivityDesc(String customizedCarSelectFeeActivityDesc) {
      this.customizedCarSelectFeeActivityDesc = customizedCarSelectFeeActivityDesc;
    }

    public void setCustomizedCarSelectFeeDeductAmount(long customizedCarSelectFeeDeductAmount) {
      this.customizedCarSelectFeeDeductAmount = customizedCarSelectFeeDeductAmount;
    }

    public void setDerateAmount(long derateAmount) {
      this.derateAmount = derateAmount;
    }

    public void setDerateDesc(String derateDesc) {
      this.derateDesc = derateDesc;
    }

    public void setDerateRate(int derateRate) {
      this.derateRate = derateRate;
    }

    public void setDerateRuleId(long derateRuleId) {
      this.derateRuleId = derateRuleId;
    }

    public void setDerateType(int derateType) {
      this.derateType = derateType;
    }

    public void setDiscountTotal(long discountTotal) {
      this.discountTotal = discountTotal;
    }

    public void setDonateActivityAmount(long donateActivityAmount) {
      this.donateActivityAmount = donateActivityAmount;
    }

    public void setDoubleTollFlag(int doubleTollFlag) {
      this.doubleTollFlag = doubleTollFlag;
    }

    public void setEstimateKey(String estimateKey) {
      this.estimateKey = estimateKey;
    }

    public void setFinalFixedFee(long finalFixedFee) {
      this.finalFixedFee = finalFixedFee;
    }

    public void setFinalRealCostFee(long finalRealCostFee) {
      this.finalRealCostFee = finalRealCostFee;
    }

    public void setFixLineType(long fixLineType) {
      this.fixLineType = fixLineType;
    }

    /**
     * Overload resolution picks the setter by argument type: setFixedPrice(500) widens the int to
     * long and writes fixedPrice, while setFixedPrice(true) lands on the boolean overload below
     * and writes isFixedPrice.
     */
    public void setFixedPrice(long fixedPrice) {
      this.fixedPrice = fixedPrice;
    }

    /**
     * Writes the same field as setIsFixedPrice, so either name sets the flag that isFixedPrice
     * returns.
     */
    public void setFixedPrice(boolean isFixedPrice) {
      this.isFixedPrice = isFixedPrice;
    }

    public void setIsFixedPrice(boolean isFixedPrice) {
      this.isFixedPrice = isFixedPrice;
    }

    public void setLongKm2Fee(double longKm2Fee) {
      this.longKm2Fee = longKm2Fee;
    }

    public void setLongKmFee(long longKmFee) {
      this.longKmFee = longKmFee;
    }

    public void setNightFee(long nightFee) {
      this.nightFee = nightFee;
    }

    public void setPersonalPayAmount(long personalPayAmount) {
      this.personalPayAmount = personalPayAmount;
    }

    public void setPregnantOrderFlag(int pregnantOrderFlag) {
      this.pregnantOrderFlag = pregnantOrderFlag;
    }

    public void setPregnantTagList(ArrayList<ShowTagVo> pregnantTagList) {
      this.pregnantTagList = pregnantTagList;
    }

    public void setRealCostFee(long realCostFee) {
      this.realCostFee = realCostFee;
    }

    public void setSceneDesc(String sceneDesc) {
      this.sceneDesc = sceneDesc;
    }

    public void setServiceType(int serviceType) {
      this.serviceType = serviceType;
    }

    public void setServiceTypeStr(String serviceTypeStr) {
      this.serviceTypeStr = serviceTypeStr;
    }

    public void setStartFee(long startFee) {
      this.startFee = startFee;
    }

    public void setTollDesc(String tollDesc) {
      this.tollDesc = tollDesc;
    }

    public void setTravelKmFee(double travelKmFee) {
      this.travelKmFee = travelKmFee;
    }

    public void setTravelMinuteFee(long travelMinuteFee) {
      this.travelMinuteFee = travelMinuteFee;
    }

    /**
     * Static nested, so it can be created with new EstimatePrice.BillAreaInfoVO() without an outer
     * EstimatePrice; it holds an area code, a name and an int type as given.
     */
    public static class BillAreaInfoVO implements Serializable {
        private String areaCode;
        private String areaName;
        private int areaType;

        public String getAreaCode() {
          return this.areaCode;
        }

        public String getAreaName() {
          return this.areaName;
        }

        /**
         * areaType is a primitive int and reads 0 when never set.
         */
        public int getAreaType() {
          return this.areaType;
        }

        public void setAreaCode(String areaCode) {
          this.areaCode = areaCode;
        }

        public void setAreaName(String areaName) {
          this.areaName = areaName;
        }

        public void setAreaType(int areaType) {
          this.areaType = areaType;
        }
    }
}
