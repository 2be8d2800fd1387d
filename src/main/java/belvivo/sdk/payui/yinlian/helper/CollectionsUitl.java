/*
 * Null-safe helpers: a null collection or array counts as size 0 and as empty. toArrayList copies
 * an array's elements in order into a new list, and returns a new empty list, never null, for null
 * or empty input.
 */
package belvivo.sdk.payui.yinlian.helper;

import java.util.ArrayList;
import java.util.Collection;

public class CollectionsUitl {

    public CollectionsUitl() {
    }

    public static boolean isEmpty(Collection collection) {
        return getSize(collection) == 0;
    }

    public static int getSize(Collection collection) {
        return collection == null ? 0 : collection.size();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static int getSize(Object[] array) {
        return array == null ? 0 : array.length;
    }

    /**
     * Example: {"a", null} gives a list of size 2 that keeps the null element.
     */
    public static <T> ArrayList<T> toArrayList(T[] array) {
        ArrayList<T> arrayList = null;
        if (array == null || array.length == 0) {
            arrayList = new ArrayList<>();
            return arrayList;
        }

        arrayList = new ArrayList<>();
        if (CollectionsUitl.getSize(array) == 0) {
            return arrayList;
        }

        for (T t : array) {
            arrayList.add(t);
        }

        return arrayList;

    }
}
