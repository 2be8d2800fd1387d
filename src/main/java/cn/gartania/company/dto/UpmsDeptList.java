/*
 * Holds two department trees, leaveDept and normalDept, each a UpmsDeptDto root that stays null
 * until its setter runs.
 */
package cn.gartania.company.dto;

public class UpmsDeptList {
    private UpmsDeptDto leaveDept;
    private UpmsDeptDto normalDept;

    public UpmsDeptDto getLeaveDept() {
        return leaveDept;
    }

    public UpmsDeptDto getNormalDept() {
        return normalDept;
    }

    public void setLeaveDept(UpmsDeptDto leaveDept) {
        this.leaveDept = leaveDept;
    }

    public void setNormalDept(UpmsDeptDto normalDept) {
        this.normalDept = normalDept;
    }
}
