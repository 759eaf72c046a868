/*
 * Converts arbitrary objects to numbers by parsing their toString(), and falls back to -1 or a
 * given default on null or unparseable input. It also caps counts for display.
 */
package com.baidu.crm.utils;

/**
 * 数字类别工具
 *
 */

public class NumberUtils {
    public static int toInt(Object integer) {
        return toIntOrDefault(integer, -1);
    }

    public static int toIntOrDefault(Object integer, int defaultValue) {
        if (null == integer) {
            return defaultValue;
        }
        try {
            // Parsing goes through toString, so a Double 3.0 becomes "3.0", fails parseInt and
            // yields the default. A parsed "-1" from toInt looks the same as its fallback.
            return Integer.parseInt(integer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    public static String formatWithLimit(int countValue, int countLimit) {
        // Values above the limit show as the limit plus "+": (120, 99) gives "99+", while (99, 99)
        // gives "99".
        return countValue > countLimit ? + countLimit + "+" : countValue + "";
    }

    public static long toLong(Object l) {
        if (null == l) {
            return -1;
        }
        try {
            return Long.parseLong(l.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static double toDouble(Object d) {
        if (null == d) {
            return -1;
        }
        try {
            return Double.parseDouble(d.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
