/*
 * Serializable pair of a cost-center id and name, both strings that stay null until set; nothing
 * here checks that they belong together.
 */
package cn.gartania.business.DTO;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SelectCostCenterDto implements Serializable {
    private String costId;
    private String costName;

    public String getCostId() {
        return costId;
    }

    public String getCostName() {
        return costName;
    }

    public void setCostId(String costId) {
        this.costId = costId;
    }

    public void setCostName(String costName) {
        this.costName = costName;
    }
}
