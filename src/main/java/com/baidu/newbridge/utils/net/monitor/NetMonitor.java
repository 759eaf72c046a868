/*
 * Decides whether a request took too long and, if so, sends a tracking event with the interface
 * name and the duration. The limit lives in the shared static threshold. It is read from
 * preferences only when first needed, with a default of 1500. Both report methods go through
 * isOverThreshold and differ only in the event name they send.
 */
package com.baidu.newbridge.utils.net.monitor;

import com.baidu.crm.utils.app.PreferencesUtil;
import com.baidu.newbridge.utils.tracking.TrackUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求监控
 */
public class NetMonitor {
    public static long threshold = -1L; // 网络请求耗时阈值

    /**
     * 返回是否超过阈值的请求
     */
    public static boolean isOverThreshold(long time) {
        // The value -1 means the threshold has not been loaded yet, so the preferences read
        // happens once and the result is kept for later calls.
        if (threshold == -1L) {
            threshold = PreferencesUtil.getLong("NET_THRESHOLD", 1500L);
        }
        // The check is strict: with the default of 1500, a time of 1600 counts as slow but exactly
        // 1500 does not.
        if (time > threshold) {
            return true;
        }
        return false;
    }

    /**
     * 请求耗时超过阈值时生成接口名和耗时的参数表
     */
    public static void reportSlowRequest(String iface, long time) {
        if (isOverThreshold(time)) {
            Map<Object, Object> map = new HashMap<>();
            map.put("iface", iface);
            // "inter" holds the raw duration that was passed in, in the same unit as the
            // threshold.
            map.put("inter", time);
            TrackUtil.trackEventWithMap("net_monitor", "slow_request", map);
        }
    }

    /**
     * 请求耗时超过阈值时生成接口名和耗时的参数表
     */
    public static void reportSlowInterface(String iface, long time) {
        if (isOverThreshold(time)) {
            Map<Object, Object> map = new HashMap<>();
            map.put("iface", iface);
            map.put("inter", time);
            TrackUtil.trackEventWithMap("net_monitor", "slow_interface", map);
        }
    }
}
