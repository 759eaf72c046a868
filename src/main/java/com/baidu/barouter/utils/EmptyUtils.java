/*
 * Null-safe emptiness check: a null collection counts as empty.
 */
package com.baidu.barouter.utils;

import java.util.Collection;

public class EmptyUtils {
    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }
}
