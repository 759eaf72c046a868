// Stand-in for the maker's closed mini-program engine: sends statistics events by id to the maker's
// statistics service; the stand-in logs them and keeps them in order.
package com.baidu.swan.apps.statistic;

import android.util.Log;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatRouter {
    /**
     * Each event as "id json".
     */
    public static final List<String> events = new CopyOnWriteArrayList<>();

    public static void onEvent(String id, JSONObject event) {
        Log.i("StatRouter", id + " " + event);
        events.add(id + " " + event);
    }

    public static void l(String id, JSONObject event) {
        onEvent(id, event);
    }
}
