/*
 * Department node that can nest child departments through subDepts, alongside id, pid, treeDepth,
 * a name and an employee count. As a PersonManagerItem it reports TYPE_DEPARTMENT by default, but
 * its type can be overridden.
 */
package cn.gartania.company.dto;

import java.util.List;

/**
 * 部门.
 */
public class UpmsDeptDto extends PersonManagerItem {

    private long companyId;

    private int dtoType;
    private int empNumber;

    private List<UpmsDeptDto> subDepts;

    private long id;

    private String name;

    private int pid;

    private int treeDepth;

    public long getCompanyId() {
        return companyId;
    }

    /**
     * An unset dtoType is 0, which matches none of the TYPE constants, so it falls back to
     * TYPE_DEPARTMENT (12); after setDtoType(13) it returns TYPE_NO_DEPARTMENT instead.
     */
    @Override
    public int getDtoType() {
        if (dtoType == 0) {
            return TYPE_DEPARTMENT;
        }
        return dtoType;
    }

    public int getEmpNumber() {
        return empNumber;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public List<UpmsDeptDto> getSubDepts() {
        return subDepts;
    }

    public int getTreeDepth() {
        return treeDepth;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    /**
     * Any non-zero value overrides the default department type; passing 0 restores it.
     */
    public void setDtoType(int dtoType) {
        this.dtoType = dtoType;
    }

    public void setEmpNumber(int empNumber) {
        this.empNumber = empNumber;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSubDepts(List<UpmsDeptDto> subDepts) {
        this.subDepts = subDepts;
    }

    public void setTreeDepth(int treeDepth) {
        this.treeDepth = treeDepth;
    }
}
