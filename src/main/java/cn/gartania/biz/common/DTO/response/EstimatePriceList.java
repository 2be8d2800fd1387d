/*
 * Groups a list of EstimatePrice entries with a coupon description, a coupon flag and a
 * special-config object; only the list getter does more than return its field.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.ArrayList;

public class EstimatePriceList {
    private String couponDesc;
    private boolean couponRiskFlag;
    private ArrayList<EstimatePrice> estimatePriceList;
    private SafetSpecialConfigDTO safetSpecialConfig;

    public String getCouponDesc() {
      return this.couponDesc;
    }

    /**
     * Never returns null. When no list is set, each call returns a new empty ArrayList, so items
     * added to it are lost; a list that was set is returned by reference, so edits to it stick.
     */
    public ArrayList<EstimatePrice> getEstimatePriceList() {
      return (this.estimatePriceList == null) ? new ArrayList<>() : this.estimatePriceList;
    }

    public SafetSpecialConfigDTO getSafetSpecialConfig() {
      return this.safetSpecialConfig;
    }

    public boolean isCouponRiskFlag() {
      return this.couponRiskFlag;
    }

    public void setCouponDesc(String couponDesc) {
      this.couponDesc = couponDesc;
    }

    public void setCouponRiskFlag(boolean couponRiskFlag) {
      this.couponRiskFlag = couponRiskFlag;
    }

    public void setEstimatePriceList(ArrayList<EstimatePrice> estimatePriceList) {
      this.estimatePriceList = estimatePriceList;
    }

    public void setSafetSpecialConfig(SafetSpecialConfigDTO safetSpecialConfig) {
      this.safetSpecialConfig = safetSpecialConfig;
    }
}
