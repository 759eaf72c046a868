// Stand-in for the maker's closed map SDK: watches the statistics entries in debug or trace mode.
package com.baidu.platform.comapi.stats;

public interface StatisticsListener {
    void onEvent(StatisticsEvent event);
}
