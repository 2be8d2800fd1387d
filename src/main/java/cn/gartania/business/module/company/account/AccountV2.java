/*
 * Plain serializable holder for five long amounts on an account: available, donated, frozen, limit
 * and principal. Each amount has its own getter and setter. No method derives one amount from
 * another, so callers must fill every field they need.
 */
package cn.gartania.business.module.company.account;

import java.io.Serializable;

public class AccountV2 implements Serializable {
  /**
   * No field is validated. The setters accept any long, including negative values, and nothing
   * keeps frozen or available in step with principal.
   */
  private long availableAmount;
  private long donateAmount;
  private long frozenAmount;
  private long limitAmount;
  private long principalAmount;

  public long getAvailableAmount() {
    return availableAmount;
  }

  public long getDonateAmount() {
    return donateAmount;
  }

  public long getFrozenAmount() {
    return frozenAmount;
  }

  public long getLimitAmount() {
    return limitAmount;
  }

  public long getPrincipalAmount() {
    return principalAmount;
  }

  public void setAvailableAmount(long availableAmount) {
    this.availableAmount = availableAmount;
  }

  public void setDonateAmount(long donateAmount) {
    this.donateAmount = donateAmount;
  }

  public void setFrozenAmount(long frozenAmount) {
    this.frozenAmount = frozenAmount;
  }

  public void setLimitAmount(long limitAmount) {
    this.limitAmount = limitAmount;
  }

  public void setPrincipalAmount(long principalAmount) {
    this.principalAmount = principalAmount;
  }
}
