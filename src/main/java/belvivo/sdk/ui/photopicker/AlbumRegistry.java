package belvivo.sdk.ui.photopicker;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import belvivo.sdk.ui.photopicker.config.SelectionSpec;
import belvivo.sdk.ui.photopicker.selection.SelectionManager;

/**
 * The options of each open picker, under the key its screens pass around.
 */
public class AlbumRegistry {
    public static final Map<String, AlbumRegistry> registry = new HashMap<>();

    private final SelectionSpec spec;

    private AlbumRegistry(SelectionSpec spec) {
        this.spec = spec;
    }

    public SelectionSpec getSpec() {
        return spec;
    }

    /**
     * Registers the options and an empty selection under a new key, which it returns.
     */
    public static String register(SelectionSpec spec) {
        String key = UUID.randomUUID().toString();
        registry.put(key, new AlbumRegistry(spec));
        SelectionManager.registry.put(key, new SelectionManager(spec));
        return key;
    }

    public static void unregister(String key) {
        registry.remove(key);
        SelectionManager.registry.remove(key);
    }
}
