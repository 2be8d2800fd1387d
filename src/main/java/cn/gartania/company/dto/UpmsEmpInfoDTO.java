package cn.gartania.company.dto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Employee details. Because this is Serializable, any new field type must also be Serializable.
 */
public class UpmsEmpInfoDTO implements Serializable {

    /**
     * 管理员类型.
     */
    private int adminType;

    /**
     * 自动离职标记，1 表示自动离职.
     */
    private int autoDeparture;

    /**
     * 成本中心.
     */
    private String costCenterName;

    /***成本中心集合**/
    private ArrayList<String> costCenterNames;

    /**
     * 用户编号.
     */
    private long customerNo;

    /**
     * 离职时间.
     */
    private long departureTime;

    /**
     * 部门ID.
     */
    private long deptId;

    /**
     * 部门名称.
     */
    private String deptName;

    /**
     * 员工ID.
     */
    private long empId;

    /**
     * 是否离职.
     */
    private boolean isLeave;

    /**
     * 离职原因.
     */
    private String leaveReason;

    /**
     * 姓名.
     */
    private String name;

    /**
     * 外部员工ID.
     */
    private String outEmpId;

    /**
     * 常驻城市.
     */
    private String permanentCities;

    /**
     * 手机号.
     */
    private String phone;

    /**
     * 规则列表.
     */
    private ArrayList<UpmsRuleDto> ruleList;

    /**
     * 获取管理员类型
     *
     * @return 管理员类型
     */
    public int getAdminType() {
        // A raw int. No admin type values are defined in this class.
        return adminType;
    }

    /**
     * 获取自动离职标记
     *
     * @return 自动离职标记
     */
    public int getAutoDeparture() {
        // The raw flag. isAutoDeparture reads it as true only when it equals 1.
        return autoDeparture;
    }

    /**
     * 获取成本中心
     *
     * @return 成本中心
     */
    public String getCostCenterName() {
        return costCenterName;
    }

    /**
     * Stored separately from costCenterName. Setting one never updates the other.
     */
    public ArrayList<String> getCostCenterNames() {
        return costCenterNames;
    }

    /**
     * 获取用户编号.
     *
     * @return 用户编号
     */
    public long getCustomerNo() {
        return customerNo;
    }

    /**
     * 获取离职时间.
     *
     * @return 离职时间
     */
    public long getDepartureTime() {
        // Stays 0 until it is set.
        return departureTime;
    }

    /**
     * 获取部门ID.
     *
     * @return 部门ID
     */
    public long getDeptId() {
        return deptId;
    }

    /**
     * 获取部门名称.
     *
     * @return 部门名称
     */
    public String getDeptName() {
        return deptName;
    }

    /**
     * 获取员工ID.
     *
     * @return 员工ID
     */
    public long getEmpId() {
        return empId;
    }

    /**
     * 获取离职原因.
     *
     * @return 离职原因
     */
    public String getLeaveReason() {
        return leaveReason;
    }

    /**
     * 获取姓名.
     *
     * @return 姓名
     */
    public String getName() {
        return name;
    }

    /**
     * 获取外部员工ID.
     *
     * @return 外部员工ID
     */
    public String getOutEmpId() {
        return outEmpId;
    }

    /**
     * 获取常驻城市.
     *
     * @return 常驻城市
     */
    public String getPermanentCities() {
        return permanentCities;
    }

    /**
     * 获取手机号.
     *
     * @return 手机号
     */
    public String getPhone() {
        return phone;
    }

    /**
     * 获取规则列表
     *
     * @return list
     */
    public ArrayList<UpmsRuleDto> getRuleList() {
        // Returns the stored list reference. Changes made by the caller affect this object.
        return ruleList;
    }

    /**
     * 是否自动离职.
     *
     * @return 是否自动离职
     */
    public boolean isAutoDeparture() {
        // Only exactly 1 gives true, so 0, 2 or any other value gives false.
        return autoDeparture == 1;
    }

    /**
     * 是否离职.
     *
     * @return 是否离职
     */
    public boolean isLeave() {
        // Independent of autoDeparture. Setting one never changes the other.
        return isLeave;
    }

    /**
     * 设置管理员类型
     *
     * @param adminType 管理员类型
     */
    public void setAdminType(int adminType) {
        this.adminType = adminType;
    }

    /**
     * 自动设置离职
     *
     * @param autoDeparture 自动设置离职
     */
    public void setAutoDeparture(int autoDeparture) {
        this.autoDeparture = autoDeparture;
    }

    /**
     * 设置成本中心
     *
     * @param costCenterName 成本中心
     */
    public void setCostCenterName(String costCenterName) {
        this.costCenterName = costCenterName;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setCostCenterNames(ArrayList<String> costCenterNames) {
        this.costCenterNames = costCenterNames;
    }

    /**
     * 设置用户编号
     *
     * @param customerNo 用户编号
     */
    public void setCustomerNo(long customerNo) {
        this.customerNo = customerNo;
    }

    /**
     * 设置离职时间
     *
     * @param departureTime 离职时间
     */
    public void setDepartureTime(long departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * 设置部门ID.
     *
     * @param deptId 部门ID
     */
    public void setDeptId(long deptId) {
        this.deptId = deptId;
    }

    /**
     * 设置部门名称.
     *
     * @param deptName 部门名称
     */
    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    /**
     * 设置员工ID
     *
     * @param empId 员工ID
     */
    public void setEmpId(long empId) {
        this.empId = empId;
    }

    /**
     * 设置是否离职
     *
     * @param isLeave 是否离职
     */
    public void setLeave(boolean isLeave) {
        this.isLeave = isLeave;
    }

    /**
     * 设置离职原因
     *
     * @param leaveReason 离职原因
     */
    public void setLeaveReason(String leaveReason) {
        this.leaveReason = leaveReason;
    }

    /**
     * 设置姓名.
     *
     * @param name 姓名
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置外部员工ID.
     *
     * @param outEmpId 外部员工ID
     */
    public void setOutEmpId(String outEmpId) {
        this.outEmpId = outEmpId;
    }

    /**
     * 设置常住城市
     *
     * @param permanentCities 常住城市
     */
    public void setPermanentCities(String permanentCities) {
        this.permanentCities = permanentCities;
    }

    /**
     * 设置手机号.
     *
     * @param phone 手机号
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * 设置规则列表
     *
     * @param ruleList 规则list
     */
    public void setRuleList(ArrayList<UpmsRuleDto> ruleList) {
        // Keeps the given list reference. The rule objects are the top-level UpmsRuleDto, not
        // UpmsRuleInfo.UpmsRuleDto.
        this.ruleList = ruleList;
    }
}
