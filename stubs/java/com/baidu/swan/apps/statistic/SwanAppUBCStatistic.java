// Stand-in for the maker's closed mini-program engine: its usage statistics; events are logged and
// the recent ones kept.
package com.baidu.swan.apps.statistic;

import android.util.Log;

import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SwanAppUBCStatistic {
    public static final List<SwanAppUBCBaseEvent> RECENT = new CopyOnWriteArrayList<>();

    public static void onEvent(String eventId, SwanAppUBCBaseEvent event) {
        Log.d("SwanAppUBC", eventId + " " + event.type + " " + event.value);
        RECENT.add(event);
        if (RECENT.size() > 50) {
            RECENT.remove(0);
        }
    }
}
