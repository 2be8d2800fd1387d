/*
 * Holds two department trees side by side: the normal departments and the separate leave
 * department (离职部门). Both fields stay null until their setters are called.
 */
package cn.gartania.biz.common.DTO.response;

public class UpmsDeptList {

    private UpmsDeptDto normalDept;//普通部门
    private UpmsDeptDto leaveDept;//离职部门

    public UpmsDeptDto getNormalDept() {
        return normalDept;
    }

    public void setNormalDept(UpmsDeptDto normalDept) {
        this.normalDept = normalDept;
    }

    public UpmsDeptDto getLeaveDept() {
        return leaveDept;
    }

    public void setLeaveDept(UpmsDeptDto leaveDept) {
        this.leaveDept = leaveDept;
    }
}
