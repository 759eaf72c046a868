/*
 * Exposes two bound APIs that send the caller's JSON parameters to a language model service
 * through LLMRequest, one for chat and one for embeddings. Each method parses the common
 * parameters, removes the callback name, posts the rest as the request body and returns ok at
 * once. The service's answer reaches the caller later through invokeCallback under that callback
 * name. On success it carries code 0 and the data; on error it carries the service's code and
 * message.
 */
package com.baidu.swan.apps.llm.api

import android.app.Activity
import com.baidu.swan.apps.api.base.ISwanApiContext
import com.baidu.swan.apps.api.base.SwanBaseApi
import com.baidu.swan.apps.api.result.SwanApiResult
import com.baidu.swan.apps.console.SwanAppLog
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apt.common.api.annotations.BindApi
import org.json.JSONObject

class SwanLLMApi(apiContext: ISwanApiContext) : AbsSwanLLMApi(apiContext) {
    @BindApi
    fun chat(params: String): SwanApiResult {
        logInfo("#chat", false)

        return handleParseCommonParam(params, true, true, true) {
            app: SwanApp?,
            _: Activity?,
            paramsJo: JSONObject,
            cb: String? ->

            val logTag = name + "chat"
            // Removes the callback name so it is not sent to the service as part of the request
            // data.
            paramsJo.remove("cb")
            val request = LLMRequest()
            request.setJsonData(paramsJo)
            request.request(LLMRequest.chatUrl, object : LLMRequest.Callback {
                override fun onSuccess(dataResult: JSONObject) {
                    invokeCallback(cb, SwanApiResult(0, dataResult))
                }

                override fun onError(code: Int, msg: String) {
                    SwanAppLog.i(logTag, "onFail: code=$code, msg=$msg")
                    invokeCallback(cb, SwanApiResult(code, msg))
                }
            })
            // This synchronous ok only means the request was started; the real outcome arrives
            // later through cb.
            SwanApiResult.ok()
        }
    }

    @BindApi
    fun genEmbeddings(params: String): SwanApiResult {
        return handleParseCommonParam(params, true, true, true, SwanBaseApi.CommonApiHandler { swanApp: SwanApp?, swanActivity: Activity?, paramsJo: JSONObject, cb: String? ->
            paramsJo.remove("cb")
            val request = LLMRequest()
            request.setJsonData(paramsJo)
            request.request(LLMRequest.embeddingsUrl, object : LLMRequest.Callback {
                override fun onError(code: Int, msg: String) {
                    SwanAppLog.i(
                        name + "embeddings",
                        "onFail: code=$code, msg=$msg"
                    )
                    invokeCallback(cb, SwanApiResult(code, msg))
                }

                override fun onSuccess(dataResult: JSONObject) {
                    invokeCallback(cb, SwanApiResult(0, dataResult))
                }
            })
            SwanApiResult.ok()
        })
    }

    companion object
}
