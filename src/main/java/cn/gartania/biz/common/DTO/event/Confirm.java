package cn.gartania.biz.common.DTO.event;

/**
 * 描述 : 确认的事件
 */
public class Confirm {
}
