/*
 * Keeps Lingjing endpoint base URLs and an agent-center scheme that arrive through node config,
 * and persists them in PMS shared preferences. updateNodeConfig stores the version, then saves the
 * endpoints and the scheme from the data object. getEndpoint resolves a type through an in-memory
 * cache, falling back to built-in defaults. The cache is filled lazily from preferences and
 * replaced whenever endpoints are saved.
 */
package com.baidu.swan.pms.node.common

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import com.baidu.swan.pms.PMSRuntime
import org.json.JSONArray
import org.json.JSONObject

object LingjingConfigManager {

    /**
     * Read from PMSRuntime once, on first use.
     */
    private val DEBUG by lazy { PMSRuntime.get().isDebug() }

    fun getAgentCenterScheme(): String? {
        return PMSRuntime.get().getSharedPrefs().getString(KEY_AGENT_CENTER_SCHEME, null)
    }

    val isDebug: Boolean
        get() = DEBUG

    fun getEndpoint(epType: String): String {
        // While the cache is empty, every call tries to reload it from preferences.
        if (endpointCache.isEmpty()) {
            val endPoints = loadEndpointsFromSp()
            if (endPoints != null) {
                endpointCache = endPoints
            }
        }
        var baseUrl = endpointCache[epType]
        // A stored empty URL counts as missing. For example, with no stored "agent-proxy" entry
        // the built-in default is returned. An unknown type gives "" in release builds and the
        // type string itself in debug builds.
        if (baseUrl != null && baseUrl.isEmpty()) {
            baseUrl = null
        }
        if (baseUrl == null) {
            baseUrl = DEFAULT_ENDPOINTS[epType] ?: ""
        }
        if (isDebug && baseUrl.isEmpty()) {
            Log.d(
                TAG,
                "getLingjingEndpoint: [JUST FOR DEBUG] can not find endPoint baseUrl,use epType key as baseUrl: $epType"
            )
            baseUrl = epType
        }
        return baseUrl
    }

    val lingjingNodeVersion: String?
        get() = PMSRuntime.get().getSharedPrefs().getString("lingjing_node_version", "0")

    private fun hasScheme(scheme: String): Boolean {
        return try {
            !TextUtils.isEmpty(Uri.parse(scheme).scheme)
        } catch (e: Exception) {
            false
        }
    }

    private fun loadEndpointsFromSp(): Map<String, String>? {
        val str = PMSRuntime.get().getSharedPrefs().getString("lingjing_endpoints", "")
        if (str.isNullOrEmpty()) {
            return null
        }
        val result = kotlin.runCatching { JSONArray(str) }
        result.exceptionOrNull()?.let { e ->
            if (isDebug) {
                Log.w(TAG, "loadEndPointsFromSp: parse to json failed e = $e \n    str = $str")
            }
        }
        return result.getOrNull()?.let { parseEndpoints(endpointList = it) }
    }

    private fun parseEndpoints(endpointList: JSONArray): Map<String, String> {
        val result = mutableMapOf<String, String>()
        for (i in 0 until endpointList.length()) {
            // Entries that are not objects, or that lack a non-empty endpoint or baseUrl, are
            // skipped; a later duplicate endpoint overwrites an earlier one.
            val endpointObj = endpointList.optJSONObject(i) ?: continue
            val endPoint = endpointObj.optString("endpoint").takeIf { it.isNotEmpty() } ?: continue
            val baseUrl = endpointObj.optString("baseUrl").takeIf { it.isNotEmpty() } ?: continue
            result[endPoint] = baseUrl
        }
        return result
    }

    fun updateNodeConfig(config: JSONObject?) {
        // A null config or an empty version stops before anything is written, but the version is
        // stored before data is checked.
        val version = config?.optString("version")?.takeIf { it.isNotEmpty() } ?: return
        PMSRuntime.get().getSharedPrefs().putString("lingjing_node_version", version) ?: return
        val data = config.optJSONObject("data") ?: return
        saveEndpoints(data = data)
        saveAgentCenterScheme(data = data)
    }

    private fun saveAgentCenterScheme(data: JSONObject) {
        // An absent key leaves the stored scheme untouched, and an empty value is saved, which
        // clears it. A non-empty value that has no URI scheme is ignored.
        if (!data.has(KEY_AGENT_CENTER_SCHEME)) {
            return
        }
        val scheme = data.optString(KEY_AGENT_CENTER_SCHEME)
        if (!TextUtils.isEmpty(scheme) && !hasScheme(scheme)) {
            return
        }
        PMSRuntime.get().getSharedPrefs().putString(KEY_AGENT_CENTER_SCHEME, scheme)
    }

    fun saveEndpoints(data: JSONObject) {
        // A missing or empty endpoints array removes the stored list and clears the cache, so
        // getEndpoint falls back to the defaults.
        data.optJSONArray("endpoints")?.takeIf { it.length() > 0 }?.let { endPointArr ->
            PMSRuntime.get().getSharedPrefs().putString("lingjing_endpoints", endPointArr.toString())
            endpointCache = parseEndpoints(endpointList = endPointArr)
        } ?: run {
            PMSRuntime.get().getSharedPrefs().remove("lingjing_endpoints")
            endpointCache = emptyMap()
        }
    }

    private const val KEY_AGENT_CENTER_SCHEME = "agent_center_scheme"

    private val DEFAULT_ENDPOINTS = mapOf(
        "agent-proxy" to "https://agent-proxy.example/agent/call",
        "agent-proxy-ws" to "https://agent-proxy-ws.example/agent/call"
    )

    private var endpointCache: Map<String, String> = emptyMap()

    private const val TAG = "LingjingConfigManager"
}
