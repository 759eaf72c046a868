// Stand-in for the maker's closed payment SDK (poly cashier): one statistics event, an id with
// its values.
package com.baidu.poly.statistics;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsEvent {
    public final String id;
    public final JSONObject values = new JSONObject();

    public StatisticsEvent(String id) {
        this.id = id;
    }

    public StatisticsEvent put(String key, Object value) {
        try {
            values.put(key, value);
        } catch (JSONException ignored) {
            // only a null key or a non-finite number is refused; the event goes without it
        }
        return this;
    }
}
