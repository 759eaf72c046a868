/*
 * Emptiness checks for collections, arrays and maps that accept null, plus a string join. The
 * methods with one-letter names forward to isEmpty and join.
 */
package com.baidu.crm.utils;

import java.util.Collection;
import java.util.Map;

public class ListUtil {

    public static boolean isEmpty(Collection<?> list) {
        // Null counts as empty, so callers need no separate null check.
        return list == null || list.isEmpty();
    }

    /**
     * Same check as isEmpty.
     */
    public static boolean b(Collection<?> list) {
        return isEmpty(list);
    }

    public static boolean isArrayEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isMapEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    /**
     * Joins the items with separator, for example (["1", "5"], ",") gives "1,5". A null or empty
     * list gives "".
     */
    public static String join(Collection<?> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            // The separator goes before every item except the first, so none trails: three items
            // give two separators.
            boolean first = true;
            for (Object item : list) {
                if (!first) {
                    builder.append(separator);
                }
                first = false;
                // Items go through StringBuilder.append, so a null item appears as "null", and so
                // does a null separator between items.
                builder.append(item);
            }
        }
        return builder.toString();
    }

    public static String a(Collection<?> list, String separator) {
        return join(list, separator);
    }
}
