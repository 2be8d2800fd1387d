/*
 * Serializable record of a person's name, phone and identity number, with a notPass flag that is
 * false until set.
 */
package cn.gartania.biz.common.DTO;

import java.io.Serializable;

public class PersonDetail implements Serializable {
    private String name;
    private String phone;
    private String identityNo;
    private boolean notPass;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    /**
     * The is-prefixed getter maps to the bean property "notPass" under the JavaBeans naming rule.
     */
    public boolean isNotPass() {
        return notPass;
    }

    public void setNotPass(boolean notPass) {
        this.notPass = notPass;
    }
}
