package cn.gartania.business.DTO.event;

/**
 * 清除起点&终点
 */
public class ClearMapEvent {
}
