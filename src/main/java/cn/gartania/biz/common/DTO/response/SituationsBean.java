/*
 * Describes one situation with an int id, a name, a long companyId, a CustomerRuleBean, two
 * booleans hasMoreRules and hasPermission, and an ext String. Accessors store and return fields as
 * they are, so the customerRule object is shared by reference and is null until set.
 */
package cn.gartania.biz.common.DTO.response;

import java.io.Serializable;

public class SituationsBean implements Serializable {
    private int id;
    private String name;
    private long companyId;
    private CustomerRuleBean customerRule;
    /**
     * Both boolean getters use the is prefix (isHasMoreRules, isHasPermission), from which
     * JavaBeans introspection derives the property names hasMoreRules and hasPermission. Unset,
     * both read false.
     */
    private boolean hasMoreRules;
    private boolean hasPermission;
    private String ext;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public CustomerRuleBean getCustomerRule() {
        return customerRule;
    }

    public void setCustomerRule(CustomerRuleBean customerRule) {
        this.customerRule = customerRule;
    }

    public boolean isHasMoreRules() {
        return hasMoreRules;
    }

    public void setHasMoreRules(boolean hasMoreRules) {
        this.hasMoreRules = hasMoreRules;
    }

    public boolean isHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
