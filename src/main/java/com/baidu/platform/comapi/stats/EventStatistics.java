/*
 * Singleton, created through its holder class, that combines a page, type and item into a key and
 * logs it with a parameter map through StatisticsManager.
 */
package com.baidu.platform.comapi.stats;

import java.util.Map;

public class EventStatistics extends StatisticsBase {

    private EventStatistics() {
    }

    public static EventStatistics getInstance() {
        return EventStatisticsHolder.getInstance();
    }

    public static class EventStatisticsHolder {
        private static final EventStatistics instance = new EventStatistics();

        public static EventStatistics getInstance() {
            return instance;
        }
    }

    public void logPageEvent(String pageName, String pageType, String itemName, Map<String, Object> params) {
        String key = buildKey(pageName, pageType, itemName);
        // Every page event uses event 1200 and type 1, and a null or empty map is logged with no
        // parameters.
        StatisticsManager.getInstance().logWithMap(1200, 1, key, params);
    }
}
