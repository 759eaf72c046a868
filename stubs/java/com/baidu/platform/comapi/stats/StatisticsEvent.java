// Stand-in for the maker's closed map SDK: one logged statistics entry, as listeners see it.
package com.baidu.platform.comapi.stats;

public class StatisticsEvent {
    public final int event;
    public final int type;
    public final String key;
    public final String param;

    public StatisticsEvent(int event, int type, String key, String param) {
        this.event = event;
        this.type = type;
        this.key = key;
        this.param = param;
    }
}
