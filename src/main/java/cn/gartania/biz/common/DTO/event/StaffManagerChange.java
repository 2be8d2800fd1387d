package cn.gartania.biz.common.DTO.event;

/**
 * 管理人员变更事件
 */

public class StaffManagerChange {
}
