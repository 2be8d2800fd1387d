package cn.gartania.biz.common.DTO.event;

/**
 * 描述 : 主页面就绪的事件
 */
public class MainViewReady {
}
