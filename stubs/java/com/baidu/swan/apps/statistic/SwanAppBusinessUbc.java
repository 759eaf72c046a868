// Stand-in for the maker's closed mini-program engine: business statistics (errors and such), built
// and reported as one event; the stand-in logs them and keeps them in memory.
package com.baidu.swan.apps.statistic;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwanAppBusinessUbc {
    public static final List<JSONObject> REPORTED = new CopyOnWriteArrayList<>();

    public static class Builder {
        private final JSONObject json = new JSONObject();

        public Builder(int id) {
            put("id", id);
        }

        private Builder put(String key, Object value) {
            try {
                json.putOpt(key, value);
            } catch (JSONException ignored) {
                // only strings and numbers go in
            }
            return this;
        }

        public Builder setType(String type) {
            return put("type", type);
        }

        public Builder setValue(String value) {
            return put("value", value);
        }

        public Builder setInfo(String info) {
            return put("info", info);
        }

        public Builder setAppId(String appId) {
            return put("appid", appId);
        }

        public void report() {
            REPORTED.add(json);
            Log.d("SwanAppBusinessUbc", json.toString());
        }
    }
}
