// Stand-in for the maker's closed payment SDK (poly cashier): string checks.
package com.baidu.poly.util;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
