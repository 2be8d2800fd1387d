package cn.gartania.biz.common.DTO.event;

/**
 * 从离职部门删除一个人员事件
 */

public class LeaveStaffDelete {
}
