/*
 * Company bank account details: numeric status and merchant type, a company number, and text
 * fields for names, account number and district. isAuth derives a verified flag from the status.
 * @Keep tells code shrinkers to leave these names in place. The class does not implement
 * Serializable.
 */
package cn.gartania.business.DTO.response;

import androidx.annotation.Keep;

@Keep
public class CompanyBankAccount {
    private String accountCompanyName;
    /**
     * Any value other than 4 makes isAuth return false, including the unset default 0 and nearby
     * values such as 3 or 5.
     */
    private int authStatus;
    /**
     * Kept as a String, so leading zeros and long runs of digits survive without numeric overflow.
     */
    private String bankAccountNo;
    /**
     * An int with no allowed values defined here.
     */
    private int bankMerchantType;
    private String bankName;
    /**
     * A numeric id held as a long, which reads 0 when unset.
     */
    private long companyNo;
    private String openAccountDistrict;

    public String getAccountCompanyName() {
        return accountCompanyName;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public String getBankAccountNo() {
        return bankAccountNo;
    }

    public int getBankMerchantType() {
        return bankMerchantType;
    }

    public String getBankName() {
        return bankName;
    }

    public long getCompanyNo() {
        return companyNo;
    }

    public String getOpenAccountDistrict() {
        return openAccountDistrict;
    }


    public void setAccountCompanyName(String accountCompanyName) {
        this.accountCompanyName = accountCompanyName;
    }

    /**
     * Changing this immediately changes what isAuth reports, because nothing caches the result.
     */
    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public void setBankAccountNo(String bankAccountNo) {
        this.bankAccountNo = bankAccountNo;
    }

    public void setBankMerchantType(int bankMerchantType) {
        this.bankMerchantType = bankMerchantType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCompanyNo(long companyNo) {
        this.companyNo = companyNo;
    }

    public void setOpenAccountDistrict(String openAccountDistrict) {
        this.openAccountDistrict = openAccountDistrict;
    }

    /**
     * Whether the account is verified, i.e. authStatus is 4.
     */
    public boolean isAuth() {
        return authStatus == 4;
    }
}
