package com.baidu.crm.utils.function;

public class Tools {

    /**
     * 0 for null or text that is not a whole number.
     */
    public static int parseIntOrDefault(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 0 for null or text that is not a whole number.
     */
    public static long parseLongOrDefault(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
