package cn.gartania.biz.common.DTO.event;

/**
 * 添加员工事件
 */

public class StaffAdd {
}
