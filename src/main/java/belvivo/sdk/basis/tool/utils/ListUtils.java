/*
 * Null-safe emptiness checks for collections, arrays and maps: null counts as empty, and so does
 * size zero.
 */
package belvivo.sdk.basis.tool.utils;

import java.util.Collection;
import java.util.Map;

public class ListUtils {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
