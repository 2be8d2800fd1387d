package belvivo.sdk.recycler;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness of the lists and maps that list screens bind.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
