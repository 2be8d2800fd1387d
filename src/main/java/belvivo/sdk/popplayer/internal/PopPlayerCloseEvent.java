package belvivo.sdk.popplayer.internal;

/**
 * 关闭页面的事件
 */
public class PopPlayerCloseEvent {
}
