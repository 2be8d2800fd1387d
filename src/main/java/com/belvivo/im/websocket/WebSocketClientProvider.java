/*
 * Holds the one shared WebSocketClient and manages its lifecycle. get() builds and connects it
 * under a lock the first time it is called and returns the same instance after that, while
 * destroy() disconnects it, clears it, and reports the outcome to a listener.
 */
package com.belvivo.im.websocket;

import androidx.annotation.NonNull;

import com.belvivo.im.websocket.core.listener.OnWebSocketShutDownListener;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.WebSocketListener;

final class WebSocketClientProvider {

    private static WebSocketClient webSocketClient;
    private static final ReentrantLock lock = new ReentrantLock();

    private WebSocketClientProvider() {
        throw new AssertionError("WebSocketClientProvider has no instance!");
    }

    /**
     * Only the first successful call uses serverUrl and webSocketListener; later calls return the
     * existing client and ignore both arguments.
     */
    public static WebSocketClient get(@NonNull final String serverUrl,
                                      @NonNull final WebSocketListener webSocketListener) {

        try {

            lock.lock();


            if (null == webSocketClient) {
                WebSocketClient client = new WebSocketClient();
                client.connect(serverUrl, webSocketListener);
                // The client is stored only after connect returns, so if construction or connect
                // throws, the field stays null and this call returns null.
                webSocketClient = client;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            lock.unlock();
        }
        return webSocketClient;
    }

    static void destroy(OnWebSocketShutDownListener listener) {
        try {
            if (null != webSocketClient) {
                webSocketClient.disConnect();//此处避免多次destroy
            }

        } catch (Exception exception) {
            if (null != listener) {
                listener.onException(exception);
            }

            exception.printStackTrace();
        } finally {
            // Cleared even when disConnect() fails, so the next get() builds a fresh client.
            webSocketClient = null;
        }

        // This runs whichever branch executed, so when disConnect throws, the listener gets
        // onException first and then onSuccessClosed.
        if (null != listener) {
            listener.onSuccessClosed();
        }
    }

}
