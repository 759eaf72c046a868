/*
 * Holds one private ResponseCallback typed to JSONObject, whose parse step returns null for any
 * response and status code.
 */
package com.baidu.swan.apps.llm.api.chat

import com.baidu.searchbox.http.callback.ResponseCallback
import okhttp3.Response
import org.json.JSONObject

class LLMChatRequestHelper {

    // Callback for chunked responses; every handler is a no-op
    private val mChunkedResponseCallback = object : ResponseCallback<JSONObject>() {
        override fun onSuccess(response: JSONObject?, statusCode: Int) {}

        // The response body and status code are not read here.
        override fun parseResponse(response: Response?, statusCode: Int): JSONObject? {
            return null
        }

        override fun onFail(e: Exception) {}
    }

}
