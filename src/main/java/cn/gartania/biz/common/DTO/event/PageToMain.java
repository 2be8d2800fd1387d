package cn.gartania.biz.common.DTO.event;

/**
 * 描述 : 转到主页的事件
 */
public class PageToMain {
}
