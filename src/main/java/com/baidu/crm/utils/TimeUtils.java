/*
 * Class loading constructs a date-only SimpleDateFormat and one with minutes.
 */
package com.baidu.crm.utils;

import java.text.SimpleDateFormat;

public class TimeUtils {
    static {
        new SimpleDateFormat("yyyy-MM-dd");
        new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }
}
