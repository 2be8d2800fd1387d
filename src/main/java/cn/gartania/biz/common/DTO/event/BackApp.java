package cn.gartania.biz.common.DTO.event;

/**
 * Description : 回退app的事件
 */
public class BackApp {
}
