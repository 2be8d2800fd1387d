package belvivo.sdk.dynamic.registry;

import belvivo.sdk.dynamic.data.store.DynamicStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers which template a container shows under a condition key. Unless onlyLocal, a query made
 * while the first template list is being fetched waits for it; the answer may come on any thread, with
 * empty ids when there is no template. release drops an unanswered query of that owner.
 */
public class DynamicRegistry {

    public interface RegistryCallback {
        void onResult(String containerId, String bizId, String templateId);
    }

    private static final Map<String, RegistryCallback> pending = new ConcurrentHashMap<>();

    public static void queryTemplate(int owner, final String containerId, final String conditionKey,
                                     boolean onlyLocal, RegistryCallback callback) {
        final String key = owner + "|" + containerId;
        pending.put(key, callback);
        Runnable answer = new Runnable() {
            @Override
            public void run() {
                RegistryCallback waiting = pending.remove(key);
                if (waiting != null) {
                    String[] template = DynamicStore.getInstance().find(containerId, conditionKey);
                    waiting.onResult(containerId, template == null ? null : template[0], template == null ? null : template[1]);
                }
            }
        };
        if (onlyLocal || DynamicStore.getInstance().find(containerId, conditionKey) != null) {
            answer.run();
        } else {
            DynamicStore.getInstance().whenLoaded(answer);
        }
    }

    public static void release(int owner, String containerId) {
        pending.remove(owner + "|" + containerId);
    }
}
