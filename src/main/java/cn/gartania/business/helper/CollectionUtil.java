/*
 * Gives sizes and emptiness checks for collections, maps and arrays, treating null exactly like an
 * empty one.
 */
package cn.gartania.business.helper;

import java.util.Collection;
import java.util.Map;

public class CollectionUtil {
    /**
     * Null counts as size zero, so isCollectionEmpty(null) is true.
     */
    public static int getCollectionSize(Collection collection) {
        if (collection == null) {
            return 0;
        }
        return collection.size();
    }

    public static int getMapSize(Map map) {
        return map == null ? 0 : map.size();
    }

    public static boolean isCollectionEmpty(Collection collection) {
        return getCollectionSize(collection) == 0;
    }

    public static boolean isMapEmpty(Map map) {
        return getMapSize(map) == 0;
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
