// Stand-in for the maker's closed mini-program engine: reports of mini-program features used; the
// stand-in logs them and keeps them in memory.
package com.baidu.swan.apps.statistic;

import android.util.Log;

import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwanAppFuncUbc {
    public static final List<JSONObject> REPORTED = new CopyOnWriteArrayList<>();

    /**
     * Tags event with the mini-program it happened in and where that was launched from.
     */
    public static void fillInfo(SwanAppUBCBaseEvent event, SwanAppLaunchInfo<?> info) {
        if (info == null) {
            return;
        }
        event.appId = info.getAppId();
        if (event.from == null) {
            event.from = info.getLaunchFrom();
        }
    }

    public static void report(SwanAppUBCBaseEvent event) {
        JSONObject json = event.toJson();
        REPORTED.add(json);
        Log.d("SwanAppFuncUbc", json.toString());
    }
}
