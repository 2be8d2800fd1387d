/*
 * Delegates to CollectionUtil.isEmpty: true for a null or empty collection.
 */
package belvivo.sdk.recycler;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtil.isEmpty(collection);
    }
}
