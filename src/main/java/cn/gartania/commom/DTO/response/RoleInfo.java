/*
 * Carries the current user's company role data: company certification status and name, employee
 * name, personal and company trip-record switches, a wallet flag and a role type. It also holds a
 * waiting-for-approval flag and a set of certification status codes. Fields are reached through
 * getters and setters, except waitApprovalFlag, which is public and has no accessor.
 */
package cn.gartania.commom.DTO.response;

public class RoleInfo {

    /**
     * 公司认证状态
     **/
    private int companyAuthStatus;
    /**
     * 公司名称
     **/
    private String companyName;
    /**
     * 个人行程记录单开关
     **/
    private int customerAllowTripTape;
    /**
     * 员工名称
     **/
    private String empName;
    /**
     * 公司级别行程记录单开关
     **/
    private boolean companyAllowTripTape;
    /**
     * 公司是否有钱包
     **/
    private boolean companyWallet;
    /**
     * 角色类型
     **/
    private int roleType;
    //是否进入等待审批状态
    public boolean waitApprovalFlag;

    /**
     * Status codes are not numbered in the order they are declared: failed is 3 and success is 4.
     * Ordering comparisons such as status < CER_SUCCESS therefore do not follow the listed
     * sequence.
     */
    public interface Certification {

        /**
         * noCertify
         */
        public static final int CER_NO = 1;
        /**
         * certifying
         */
        public static final int CER_ING = 2;
        /**
         * certified success
         */
        public static final int CER_SUCCESS = 4;
        /**
         * certified faild
         */
        public static final int CER_FAILD = 3;
    }
    /**
     * Returns the raw int; nothing checks it against Certification, so the default 0 matches none
     * of those codes.
     */
    public int getCompanyAuthStatus() {
        return companyAuthStatus;
    }

    public String getCompanyName() {
        return companyName;
    }

    /**
     * This personal switch is an int, while the company-level switch read by
     * isCompanyAllowTripTape is a boolean, so each must be read in its own type.
     */
    public int getCustomerAllowTripTape() {
        return customerAllowTripTape;
    }

    public String getEmpName() {
        return empName;
    }

    public boolean isCompanyAllowTripTape() {
        return companyAllowTripTape;
    }

    public boolean isCompanyWallet() {
        return companyWallet;
    }

    public int getRoleType() {
        return roleType;
    }

    /**
     * Setters store values unchanged; waitApprovalFlag is not covered by them and is written by
     * direct field access.
     */
    public void setCompanyAllowTripTape(boolean companyAllowTripTape) {
        this.companyAllowTripTape = companyAllowTripTape;
    }

    public void setCompanyAuthStatus(int companyAuthStatus) {
        this.companyAuthStatus = companyAuthStatus;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanyWallet(boolean companyWallet) {
        this.companyWallet = companyWallet;
    }

    public void setCustomerAllowTripTape(int customerAllowTripTape) {
        this.customerAllowTripTape = customerAllowTripTape;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }
}
