/*
 * Delegates to CollectionUtil.isEmpty, true when the collection is null or empty.
 */
package belvivo.sdk.recycler;

import java.util.Collection;

public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return CollectionUtil.isEmpty(collection);
    }
}
