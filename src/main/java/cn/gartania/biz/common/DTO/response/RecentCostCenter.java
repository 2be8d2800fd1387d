/*
 * Serializable bean holding two lists of OrderCostList and a count. @Keep stops shrinking tools
 * from removing or renaming the class and its members. The lists are ArrayList, which is itself
 * Serializable, and are stored and returned by reference.
 */
package cn.gartania.biz.common.DTO.response;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class RecentCostCenter implements Serializable {
    private ArrayList<OrderCostList> chooseCostCenter;

    /**
     * Set on its own; nothing ties it to the size of either list.
     */
    private int empCostCenterCount;
    private ArrayList<OrderCostList> recentOrderCostList;

    public ArrayList<OrderCostList> getChooseCostCenter() {
        return this.chooseCostCenter;
    }

    public int getEmpCostCenterCount() {
        return this.empCostCenterCount;
    }

    public ArrayList<OrderCostList> getRecentOrderCostList() {
        return this.recentOrderCostList;
    }

    public void setChooseCostCenter(ArrayList<OrderCostList> chooseCostCenter) {
        this.chooseCostCenter = chooseCostCenter;
    }

    public void setEmpCostCenterCount(int empCostCenterCount) {
        this.empCostCenterCount = empCostCenterCount;
    }

    public void setRecentOrderCostList(ArrayList<OrderCostList> recentOrderCostList) {
        this.recentOrderCostList = recentOrderCostList;
    }
}
