package cn.gartania.biz.common.DTO.event;

/**
 * 人员变动事件
 */

public class StaffCHange {
}
