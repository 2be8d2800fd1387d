package cn.gartania.company.dto;

import java.util.ArrayList;

/**
 * 企业信息.
 */
public class CompanyInfo {

    /**
     * 企业ID.
     */
    private long companyId;

    /**
     * 企业名称.
     */
    private String companyName;

    /**
     * 绑定的规则列表.
     */
    private ArrayList<UpmsRuleDto> ruleList;

    /**
     * 企业管理员名称.
     */
    private String superAdminName;

    /**
     * 获取企业ID
     *
     * @return companyId 企业ID
     */
    public long getCompanyId() {
        return companyId;
    }

    /**
     * 获取企业名称.
     *
     * @return companyName 企业名称
     */
    public String getCompanyName() {
        return companyName;
    }

    /**
     * 获取绑定的规则列表.
     *
     * @return ruleList 规则列表
     */
    public ArrayList<UpmsRuleDto> getRuleList() {
        // This returns the stored list itself, so changes made by the caller also change this
        // object.
        return ruleList;
    }

    /**
     * 获取企业管理员名称.
     *
     * @return superAdminName 企业管理员名称
     */
    public String getSuperAdminName() {
        return superAdminName;
    }

    /**
     * 设置公司id
     *
     * @param companyId 公司id
     */
    public void setCompanyId(long companyId) {
        // Stays 0 until it is set.
        this.companyId = companyId;
    }

    /**
     * 设置公司名称
     *
     * @param companyName 公司名称
     */
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    /**
     * 设置规则列表
     *
     * @param ruleList list规则对象
     */
    public void setRuleList(ArrayList<UpmsRuleDto> ruleList) {
        // Keeps the given list reference without copying it. A list that was never set stays null.
        this.ruleList = ruleList;
    }

    /**
     * 设置企业管理员姓名
     *
     * @param superAdminName 企业管理员姓名
     */
    public void setSuperAdminName(String superAdminName) {
        this.superAdminName = superAdminName;
    }
}
