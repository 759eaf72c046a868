// Stand-in for the maker's closed mini-program engine: a named event sent to the mini-program's
// script, with its data and parameters.
package com.baidu.swan.apps.event.message;

import java.util.HashMap;
import java.util.Map;

public class SwanAppCustomMessage {
    public final String eventName;
    public final Map<String, Object> data = new HashMap<>();
    public final Map<String, Object> params = new HashMap<>();

    public SwanAppCustomMessage(String eventName) {
        this.eventName = eventName;
    }

    public void putData(String key, Object value) {
        data.put(key, value);
    }

    public void putParam(String key, Object value) {
        params.put(key, value);
    }
}
