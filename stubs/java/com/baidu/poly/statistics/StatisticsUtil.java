// Stand-in for the maker's closed payment SDK (poly cashier): sends its statistics, which here
// have no server, so they are logged.
package com.baidu.poly.statistics;

import com.baidu.poly.util.Logger;

public class StatisticsUtil {
    public static void report(StatisticsEvent event) {
        Logger.d("StatisticsUtil", event.id + " " + event.values);
    }
}
