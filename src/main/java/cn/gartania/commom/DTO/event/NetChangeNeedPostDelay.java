package cn.gartania.commom.DTO.event;

/**
 * 类描述：网络发生变化后延迟发送的消息
 */
public class NetChangeNeedPostDelay {
}
