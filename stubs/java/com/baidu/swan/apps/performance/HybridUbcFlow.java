// Stand-in for the maker's closed mini-program engine: a performance flow: named values and events recorded while a page loads, reported when it completes.
package com.baidu.swan.apps.performance;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HybridUbcFlow {
    public final Map<String, Object> values = new ConcurrentHashMap<>();

    public Object getValue(String key) {
        return values.get(key);
    }

    public final Map<String, UbcFlowEvent> events = new ConcurrentHashMap<>();
    /**
     * Extra facts of the flow (for a route: its type and the source and target paths).
     */
    public final JSONObject extInfo = new JSONObject();

    /**
     * The value under key as text, null when there is none.
     */
    public String getStringValue(String key) {
        Object value = values.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public void record(UbcFlowEvent event) {
        events.put(event.id, event);
    }

    /**
     * The event recorded under name, or null.
     */
    public UbcFlowEvent getEvent(String name) {
        return events.get(name);
    }

    public JSONObject getExtInfo() {
        return extInfo;
    }
}
