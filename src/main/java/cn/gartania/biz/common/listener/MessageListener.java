/*
 * Callback that receives each string passed to MessageDispatcher.dispatch, such as an order
 * number.
 */
package cn.gartania.biz.common.listener;

// 消息监听器
public interface MessageListener {
    void onMessage(String message);
}
