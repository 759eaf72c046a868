/*
 * Builds and sends one LLM HTTP request with a JSON body and turns the reply into a Callback
 * result. Callers fill requestData (usually through setJsonData), headers and queryParams, then
 * call request. request copies these into a SwanNetworkConfig and hands it to the network runtime.
 * The built-in response handler checks the HTTP status, parses the body as JSON and splits on its
 * errno field.
 */
package com.baidu.swan.apps.llm.api

import android.text.TextUtils
import com.baidu.searchbox.http.callback.ResponseCallback
import com.baidu.swan.apps.console.SwanAppLog
import com.baidu.swan.apps.ioc.SwanAppRuntime
import com.baidu.swan.apps.network.NetworkDef
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.util.SwanAppRefererUtils
import com.baidu.swan.apps.util.SwanAppUrlUtils
import com.baidu.swan.network.config.SwanNetworkConfig
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject

class LLMRequest {
    var requestData = ""
    val headers: MutableMap<String, String> = HashMap()
    val queryParams: MutableMap<String, String> = HashMap()
    /**
     * In milliseconds; setJsonData replaces it from requestTimeout, and request passes it as all
     * three timeout values of the config.
     */
    var timeout = 60 * 1000

    private val responseCallback = object : ResponseCallback<Response>() {
        override fun parseResponse(response: Response?, statusCode: Int): Response? {
            return response
        }

        override fun onSuccess(response: Response?, statusCode: Int) {
            if (statusCode != 200) {
                callback?.onError(ERROR_REQUEST_FAILED, "request fail with http code: $statusCode")
                return
            }

            val string = response?.body?.string()
            if (TextUtils.isEmpty(string)) {
                callback?.onError(ERROR_EMPTY_DATA, "request fail with http empty data")
                return
            }

            // An unparseable body reuses ERROR_EMPTY_DATA and puts the raw body in the message.
            val json = try {
                JSONObject(string!!)
            } catch (e: Exception) {
                callback?.onError(ERROR_EMPTY_DATA, "request fail with http error data: $string")
                return
            }

            // A missing errno reads as -1 and is treated as an error; for example
            // {"errno":5,"tipmsg":"busy"} yields onError(5, "busy").
            val errno = json.optInt("errno", -1)
            if (errno != 0) {
                val msg = json.optString("tipmsg", "unknown exception")
                callback?.onError(errno, msg)
                return
            }

            // Example: {"errno":0} without a data object still succeeds, with an empty JSONObject.
            callback?.onSuccess(json.optJSONObject("data") ?: JSONObject())
        }

        override fun onFail(e: Exception) {
            callback?.onError(ERROR_REQUEST_FAILED, e.message ?: "request exception")
        }
    }

    /**
     * Defaults to the parsing handler above; if it is replaced before request, the Callback passed
     * to request is no longer invoked by this class.
     */
    var responseHandler: ResponseCallback<*> = responseCallback
    private var callback: Callback? = null

    /**
     * The Referer header is set at construction, so callers can still overwrite it in headers
     * before calling request.
     */
    init {
        addRefererHeader()
    }

    /**
     * Reads requestData, headers, queryParams, timeout and responseHandler at call time, so all of
     * them must be set first; the callback is stored for the response handler to use.
     */
    fun request(baseUrl: String, callback: Callback) {
        this.callback = callback
        val config = SwanNetworkConfig().apply {
            val url = SwanAppUrlUtils.addParams(baseUrl, queryParams)

            this.url = url
            body = RequestBody.create(contentType, requestData)
            responseCallback = responseHandler
            headers = this@LLMRequest.headers
            followRedirects = true
            followSslRedirects = true
            setTimeout(timeout, timeout, timeout)
        }

        startRequest(config)
    }

    private fun addRefererHeader() {
        val referer = SwanAppRefererUtils.getFixedReferer()
        headers["Referer"] = referer
    }

    private fun startRequest(config: SwanNetworkConfig) {
        SwanAppLog.i(TAG, "request start, data: $requestData")
        SwanAppRuntime.getNetworkRuntime().request(config)
    }

    interface Callback {
        fun onSuccess(data: JSONObject)

        fun onError(errCode: Int, msg: String)
    }

    fun setJsonData(jsonData: JSONObject) {
        val appKey = Swan.get().getApp().getAppKey()
        jsonData.put("appKey", appKey)
        requestData = jsonData.toString()
        // Converts seconds to milliseconds: requestTimeout 2.5 gives 2500, and a missing value
        // gives 60000.
        timeout = (jsonData.optDouble("requestTimeout", 60.0)*1000).toInt()
        jsonData.remove("requestTimeout")
    }

    companion object {
        val TAG: String = LLMRequest::class.java.simpleName

        val chatUrl: String = SwanAppRuntime.getConfigRuntime().llmChatUrl

        val embeddingsUrl: String = SwanAppRuntime.getConfigRuntime().llmEmbeddingsUrl

        val contentType = NetworkDef.ContentType.JSON

        const val ERROR_REQUEST_FAILED = 1001
        const val ERROR_EMPTY_DATA = 1002
    }
}
