/*
 * Holds one fee row for FeeQueryDialog, a fee key and its long value, both readable and settable.
 * @Keep protects the class from code shrinking.
 */
package cn.gartania.business.module.pay.query;

import androidx.annotation.Keep;

@Keep
public class QueryExtFee {
  private String feeName;
  private long feeValue;
  
  public QueryExtFee(String feeName, long feeValue) {
    this.feeName = feeName;
    this.feeValue = feeValue;
  }
  
  public String getFeeName() {
    return feeName;
  }
  
  public long getFeeValue() {
    return feeValue;
  }
  
  public void setFeeName(String feeName) {
    this.feeName = feeName;
  }
  
  public void setFeeValue(long feeValue) {
    this.feeValue = feeValue;
  }
}
