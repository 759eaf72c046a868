/*
 * Singleton that records statistics events in a native NALogStatistics store created by the
 * constructor. logWithMap serializes a map to JSON and calls logEvent. In debug or trace mode,
 * logEvent first sends a StatisticsEvent to every listener, then adds the log with the current
 * network type.
 */
package com.baidu.platform.comapi.stats;

import com.baidu.platform.comapi.PlatformSwitch;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SysOSUtil;
import com.baidu.platform.comjni.base.logstatistics.NALogStatistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class StatisticsManager {
    private NALogStatistics logStatistics = null;

    private ArrayList<StatisticsListener> listeners = new ArrayList<>();

    public static StatisticsManager getInstance() {
        return StatisticsHolder.getInstance();
    }

    public void logWithMap(int event, int type, String key, Map<String, Object> map) {
        String param = null;
        // A null or empty map leaves param null; otherwise each entry is written in key-set
        // iteration order.
        if (map != null && map.size() > 0) {
            JsonBuilder builder = new JsonBuilder();
            builder.object();
            Iterator<String> iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                String k = iterator.next();
                builder.key(k).value(map.get(k));
            }
            builder.endObject();
            param = builder.getJson();
        }

        logEvent(event, type, key, param);
    }

    public boolean logEvent(int e, int type, String key, String param) {
        // If the native store is missing, this returns false without logging or notifying
        // listeners.
        if (logStatistics == null) {
            return false;
        }

        // Listeners see events only in debug or trace mode, and they are notified before the
        // native store is written.
        if (PlatformSwitch.isDebugMode() || PlatformSwitch.isTraceMode()) {
            dispatchEvent(new StatisticsEvent(e, type, key, param));
        }

        return logStatistics.addLog(e, type, SysOSUtil.getInstance().getNetType(), key, param);
    }

    private boolean initLogStatistics() {
        if (logStatistics == null) {
            logStatistics = new NALogStatistics();
        }

        return true;
    }

    public boolean dispatchEvent(StatisticsEvent event) {
        if (listeners != null && !listeners.isEmpty()) {
            for (StatisticsListener listener : listeners) {
                listener.onEvent(event);
            }
        }

        // This returns false whatever the listeners did.
        return false;
    }


    /**
     * The constructor is private so that the only instance is the one the holder creates when the
     * holder class is first loaded.
     */
    private StatisticsManager() {
        initLogStatistics();
    }

    public static class StatisticsHolder {
        private static final StatisticsManager instance = new StatisticsManager();

        public static StatisticsManager getInstance() {
            return instance;
        }


    }
}
