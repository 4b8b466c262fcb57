/*
 * Emptiness checks that accept null. Java picks the overload by the static type of the argument,
 * so a list passed as Object reaches the last method and counts as empty only when null.
 */
package com.dordefen.utils;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for collections, maps, arrays and plain objects.
 */
public class DataTypeUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * A plain object is empty only when it is null.
     */
    public static boolean isEmpty(Object object) {
        return object == null;
    }
}
