/*
 * Wraps a host Bundle and lazily derives a search-header JSON object, its scheme and a validity
 * flag from it. Each value is computed once, on first read.
 */
package com.baidu.swan.host.core

import android.os.Bundle
import org.json.JSONException
import org.json.JSONObject

/**
 * Host Header Info
 */
class SwanHostInfo(val info: Bundle = Bundle()) {

    val searchHeaderMsgStr: String by lazy { info.getString("swan_search_header_msg") ?: "" }

    val searchHeaderMsgJo: JSONObject by lazy {
        // Blank or malformed text yields an empty JSONObject, so scheme becomes "" and valid
        // becomes false.
        val json = if (searchHeaderMsgStr.isNotBlank()) try {
            JSONObject(searchHeaderMsgStr)
        } catch (e: JSONException) {
            null
        } else null
        return@lazy json ?: JSONObject()
    }

    val scheme by lazy { searchHeaderMsgJo.optString("schema_header") ?: "" }

    val valid: Boolean by lazy { scheme.isNotBlank() }

    companion object;

    override fun toString(): String =
        "SwanHostInfo: valid($valid) scheme($scheme) ${super.toString()}"
}
