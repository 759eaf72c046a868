/*
 * Builds a statistics event tagged with source "openLocation", fills it from the current Swan
 * app's info and reports it.
 */
package com.baidu.swan.map.utils

import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.statistic.SwanAppFuncUbc
import com.baidu.swan.apps.statistic.event.SwanAppUBCBaseEvent

object MapStatisticEvent {

    fun report(type: String, value: String) {
        reportWithMapApp(type, value, null)
    }

    fun reportWithMapApp(type: String, value: String, mapApp: String?) {
        val entity = SwanAppUBCBaseEvent()
        entity.type = type
        entity.value = value
        entity.source = "openLocation"
        // The mapApp extra is added only for a non-empty name; report passes null, so its events
        // never carry it.
        if (mapApp != null && mapApp.isNotEmpty()) {
            entity.addExtra("mapApp", mapApp)
        }
        SwanAppFuncUbc.fillInfo(entity, Swan.get().getApp().getInfo())
        SwanAppFuncUbc.report(entity)
    }
}
