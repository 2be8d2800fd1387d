package cn.gartania.biz.common.DTO.event;

/**
 * 描述 : 发单成功的事件
 */
public class CallCarSuccess {
}
