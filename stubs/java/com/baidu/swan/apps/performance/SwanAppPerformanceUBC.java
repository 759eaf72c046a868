// Stand-in for the maker's closed mini-program engine: the performance flows being recorded, by name
// ("startup", "route", ...).
package com.baidu.swan.apps.performance;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SwanAppPerformanceUBC {
    public static final Map<String, HybridUbcFlow> FLOWS = new ConcurrentHashMap<>();

    /**
     * The flow recorded under name, or null when none is.
     */
    public static HybridUbcFlow getFlow(String name) {
        return FLOWS.get(name);
    }

    /**
     * The flow under name, started when there is none.
     */
    public static HybridUbcFlow requireFlow(String name) {
        return FLOWS.computeIfAbsent(name, key -> new HybridUbcFlow());
    }
}
