package cn.gartania.biz.common.DTO.event;

/**
 * 删除员工事件
 */

public class StaffDelete {
}
