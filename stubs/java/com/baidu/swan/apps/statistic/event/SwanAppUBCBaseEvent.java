// Stand-in for the maker's closed mini-program engine: one statistics event. The short-named fields
// are the engine's names for the same facts (a from, b value, c source, e type, g page).
package com.baidu.swan.apps.statistic.event;

import org.json.JSONException;
import org.json.JSONObject;

public class SwanAppUBCBaseEvent {
    public String from;
    public String type;
    public String page;
    public String source;
    public String value;
    public String appId;
    public String a;
    public String b;
    public String c;
    public String e;
    public String g;
    public final JSONObject ext = new JSONObject();

    public void addExt(String key, Object value) {
        try {
            ext.put(key, value);
        } catch (JSONException ignored) {
            // a NaN or infinite number: left out
        }
    }

    public void addExtra(String key, Object value) {
        addExt(key, value);
    }

    public void a(String key, Object value) {
        addExt(key, value);
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("from", from != null ? from : a);
            json.putOpt("type", type != null ? type : e);
            json.putOpt("page", page != null ? page : g);
            json.putOpt("source", source != null ? source : c);
            json.putOpt("value", value != null ? value : b);
            json.putOpt("appid", appId);
            if (ext.length() > 0) {
                json.put("ext", ext);
            }
        } catch (JSONException ignored) {
            // only strings go in
        }
        return json;
    }

    public JSONObject f() {
        return toJson();
    }
}
