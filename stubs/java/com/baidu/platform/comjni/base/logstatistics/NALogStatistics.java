// Stand-in for the maker's closed map SDK: its native statistics log, kept here in memory as one
// line an entry, since the native library is absent.
package com.baidu.platform.comjni.base.logstatistics;

import java.util.ArrayList;
import java.util.List;

public class NALogStatistics {
    public final List<String> logs = new ArrayList<>();

    public boolean addLog(int event, int type, int netType, String key, String param) {
        logs.add(event + "|" + type + "|" + netType + "|" + key + "|" + param);
        return true;
    }
}
