/*
 * Wraps a list of CostCenter entries in one field; getCostCenterList returns it as stored, which
 * is null until set.
 */
package cn.gartania.biz.common.DTO.response;

import java.util.ArrayList;

public class CostCenters {

    private ArrayList<CostCenter> costCenterList;

    public ArrayList<CostCenter> getCostCenterList() {
        return this.costCenterList;
    }

    public void setCostCenterList(
            ArrayList<CostCenter> costCenterList) {
        this.costCenterList = costCenterList;
    }
}
