/*
 * Keeps a static, process-wide list of MessageListener instances and calls each of them, in
 * registration order, whenever dispatch is called. The list is created on the first register, so
 * dispatch and unregister do nothing before that.
 */
package cn.gartania.biz.common.listener;

import java.util.ArrayList;

public class MessageDispatcher {
    private static ArrayList<MessageListener> listeners;

    public static void register(MessageListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        // Duplicates are kept, so a listener registered twice is called twice per dispatch.
        listeners.add(listener);
    }

    public static void dispatch(String message) {
        if (listeners == null) {
            return;
        }

        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    public static void unregister(MessageListener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

}
