package cn.gartania.commom.DTO.event;

import java.io.Serializable;

/**
 * 广播SmartCar信息的状态变化
 *
 */
public class SmartCarStatusChange implements Serializable {
}
