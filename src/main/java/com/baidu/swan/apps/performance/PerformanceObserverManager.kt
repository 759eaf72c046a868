/*
 * Turns HybridUbcFlow timing data into "performanceObserverEvent" messages and sends them through
 * SwanAppController. Launch events are sent at once. RoutePerformanceEventRecorder holds a route
 * event in pendingRouteEvent, keyed by route id, until a flow with a different route id arrives.
 * RoutePerformanceEventUpdater sends any held event for another route, then sends the current
 * route event and clears the held one. Package download events are either sent directly or, for
 * startup, sent once for the combined sub-package and app package size.
 */
package com.baidu.swan.apps.performance

import com.baidu.swan.apps.event.message.SwanAppCustomMessage
import com.baidu.swan.apps.lifecycle.SwanAppController
import com.baidu.swan.apps.performance.pms.PmsPkgDownloadTimeRecorder
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.util.SwanAppJSONUtils
import com.baidu.swan.apps.util.SwanAppUrlUtils
import com.baidu.swan.apps.util.typedbox.TypedCallback
import org.json.JSONObject

object PerformanceObserverManager {
    /**
     * Holds at most one built route event with its routeId until it is sent or replaced; null
     * means nothing is held.
     */
    private var pendingRouteEvent: JSONObject? = null

    /**
     * Only these names are copied into the timestamp object; a name the flow lacks, or one with a
     * zero timestamp, is left out.
     */
    private val ubcEventNames = listOf(
        "naStart",
        "master_dispatch_start",

        // 渲染层相关
        "fe_start_load_app_js",
        "fe_end_load_app_js",
        "fe_route_start",
        "na_first_receive_action",
        "na_push_page_end",
        "na_page_show",

        // 行为结束时间点
        "na_first_paint",
        "na_first_meaningful_paint",
        "slave_first_rendered",
        "slave_first_recieve_data"
    )

    fun recordLaunchEvent(flow: HybridUbcFlow) {
        val data = buildTimestamps(flow).apply {
            SwanAppJSONUtils.putValue(this, "entryType", "launch")
            SwanAppJSONUtils.putValue(this, "navigationType", "appLaunch")
            // pageId is the flow's "slaveId" when that value is a String, otherwise the
            // controller's current slave id; path below falls back the same way when it is null or
            // empty.
            SwanAppJSONUtils.putValue(this, "pageId", flow.getValue("slaveId") as? String ?: SwanAppController.getInstance().getSlaveId())

            val path = flow.getStringValue("path").takeIf { !it.isNullOrEmpty() } ?: SwanAppController.getInstance().getPagePath()
            SwanAppJSONUtils.putValue(this, "path", path)
        }
        val perfEvent = SwanAppCustomMessage("performanceObserverEvent").apply {
            putData("data", data)
        }
        SwanAppController.getInstance().sendMessage(perfEvent)
    }

    fun reportStartupDownload() {
        val performanceUbc = SwanAppPerformanceUBC.getFlow("startup")
        if (performanceUbc != null) {
            // If either download event or its timestamp is missing, the report stops here, and the
            // recorder is neither flushed nor reset.
            val startDownloadTime = performanceUbc.getEvent("aps_start_download")?.getTimestamp() ?: return
            val endDownloadTime = performanceUbc.getEvent("aps_end_download")?.getTimestamp() ?: return

            val subPkgSize = performanceUbc.getValue("first_sub_pkg_size") as? Long ?: 0L
            // Example: a first sub-package of 200 plus an app pkgSize of 800 gives 1000, reported
            // under "__ALL__".
            val totalPackageSize = subPkgSize + (Swan.get().getApp().getLaunchInfo().getAppInfo()?.pkgSize ?: 0L)
            // Start, duration and size must all be positive; start 100 with end 100 is skipped.
            if (startDownloadTime > 0 && endDownloadTime - startDownloadTime > 0 && totalPackageSize > 0) {
                sendPackageLoadEvent(totalPackageSize, startDownloadTime, endDownloadTime, "__ALL__")
            }
            // Flush and reset run whenever both timestamps exist, even when no event was sent
            // above.
            PmsPkgDownloadTimeRecorder.flushRecords()
            PmsPkgDownloadTimeRecorder.reset()
        }
    }

    fun sendPackageLoadEvent(
        packageSize: Long,
        startDownload: Long,
        endDownload: Long,
        packageName: String? = "__APP__"
    ) {
        val perfEvent = SwanAppCustomMessage("performanceObserverEvent").apply {
            putParam("entryType", "loadPackage")
            putParam("name", "downloadPackage")
            putParam("packageName", packageName)
            putParam("packageSize", packageSize)

            val timeStampJson = JSONObject()
            SwanAppJSONUtils.putValue(timeStampJson, "aps_start_download", startDownload)
            SwanAppJSONUtils.putValue(timeStampJson, "aps_end_download", endDownload)
            putParam("timestamp", timeStampJson)
        }
        SwanAppController.getInstance().sendMessage(perfEvent)
    }

    class RoutePerformanceEventRecorder : TypedCallback<HybridUbcFlow> {
        override fun onCallback(flow: HybridUbcFlow?) {
            val performanceObserverManager = PerformanceObserverManager
            if (flow != null) {
                // Flushing first sends a held event from another route instead of overwriting it;
                // a held event with the same routeId is replaced without being sent.
                performanceObserverManager.flushPendingRouteEvent(flow)
                performanceObserverManager.storePendingRouteEvent(flow)
            }
        }
    }

    class RoutePerformanceEventUpdater : TypedCallback<HybridUbcFlow> {
        override fun onCallback(flow: HybridUbcFlow?) {
            val performanceObserverManager = PerformanceObserverManager
            if (flow != null) {
                performanceObserverManager.flushPendingRouteEvent(flow)
                // This sends the current event and clears pendingRouteEvent, so a held event with
                // the same routeId is dropped in favour of this one.
                performanceObserverManager.reportRouteEvent(flow)
            }
        }
    }

    class StartUpPerformanceEventUpdater : TypedCallback<HybridUbcFlow> {
        override fun onCallback(flow: HybridUbcFlow?) {
            if (flow != null) {
                PerformanceObserverManager.recordLaunchEvent(flow)
            }
        }
    }

    private fun buildTimestamps(flow: HybridUbcFlow): JSONObject {
        val timestampJson = JSONObject()
        for (ubcEventName in ubcEventNames) {
            val ubcEvent = flow.getEvent(ubcEventName)
            val timestamp = ubcEvent?.getTimestamp() ?: 0L
            if (timestamp > 0) {
                SwanAppJSONUtils.putValue(timestampJson, ubcEventName, timestamp)
            }
        }
        // The result has the shape {"timestamp": {name: time}}; callers add their other fields to
        // this outer object.
        return JSONObject().apply {
            SwanAppJSONUtils.putValue(this, "timestamp", timestampJson)
        }
    }

    private fun buildRouteEvent(flow: HybridUbcFlow): JSONObject {
        return buildTimestamps(flow).apply {
            SwanAppJSONUtils.putValue(this, "entryType", "route")
            SwanAppJSONUtils.putValue(this, "navigationType", resolveNavigationType(flow))
            SwanAppJSONUtils.putValue(this, "referrerPageId", flow.getValue("na_multi_jump_src_slave_id") as? String)
            // optString gives "" for a missing key, so normalizePath receives "" rather than null.
            SwanAppJSONUtils.putValue(this, "referrerPath", SwanAppUrlUtils.normalizePath(flow.getExtInfo().optString("na_multi_jump_src_path")))
            SwanAppJSONUtils.putValue(this, "path", SwanAppUrlUtils.normalizePath(flow.getExtInfo().optString("na_multi_jump_dst_path")))
            // Unlike launch events, pageId here always comes from the controller, not from the
            // flow.
            SwanAppJSONUtils.putValue(this, "pageId", SwanAppController.getInstance().getSlaveId())
        }
    }

    private fun flushPendingRouteEvent(flow: HybridUbcFlow) {
        if (pendingRouteEvent == null) {
            return
        }
        val routeId = flow.getValue("na_multi_jump_route_id") as? String
        // optString never returns null, so a flow without a String route id never matches and
        // always flushes the held event.
        if (routeId == pendingRouteEvent?.optString("routeId")) {
            return
        }

        pendingRouteEvent?.apply {
            // The routeId is only used for matching, so it is removed before the event is sent.
            remove("routeId")

            val perfEvent = SwanAppCustomMessage("performanceObserverEvent")
            perfEvent.putData("data", this)
            SwanAppController.getInstance().sendMessage(perfEvent)
        }
        pendingRouteEvent = null
    }

    private fun storePendingRouteEvent(flow: HybridUbcFlow) {
        val event = buildRouteEvent(flow)
        val routeId = flow.getValue("na_multi_jump_route_id") as? String
        SwanAppJSONUtils.putValue(event, "routeId", routeId)

        pendingRouteEvent = event
    }

    private fun reportRouteEvent(flow: HybridUbcFlow) {
        val event = buildRouteEvent(flow)
        val perfEvent = SwanAppCustomMessage("performanceObserverEvent")
        perfEvent.putData("data", event)
        SwanAppController.getInstance().sendMessage(perfEvent)

        pendingRouteEvent = null
    }

    private fun resolveNavigationType(flow: HybridUbcFlow): String {
        // optInt gives 0 when "type" is missing, so such a flow maps to navigateTo; for example,
        // 10 maps to navigateBack and 7 maps to switchTab.
        return when (flow.getExtInfo().optInt("type")) {
            0, 8, 9 -> "navigateTo"

            1, 10 -> "navigateBack"
            2 -> "redirectTo"
            3 -> "reLaunch"
            4, 5, 6, 7 -> "switchTab"

            else -> "unknown"
        }
    }

}
