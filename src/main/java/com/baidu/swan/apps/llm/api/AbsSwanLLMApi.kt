/*
 * Base for LLM APIs that gates each call behind LLM authorization and user login before running
 * the subclass's handler. handleParse wraps the given handler: it rejects a missing app, activity
 * or callback name, then asks for the scope_access_llm authorization. Only when that succeeds does
 * it pass control to requestWithLogin, which logs the user in first if needed. The synchronous
 * result is ok as soon as authorization starts, and real outcomes reach the script through
 * invokeCallback on the callback name.
 */
package com.baidu.swan.apps.llm.api

import android.app.Activity
import com.baidu.swan.apps.api.base.ISwanApiContext
import com.baidu.swan.apps.api.base.SwanBaseApi
import com.baidu.swan.apps.api.result.SwanApiResult
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apps.setting.oauth.OAuthUtils
import com.baidu.swan.apps.setting.oauth.TaskResult
import org.json.JSONObject

abstract class AbsSwanLLMApi(apiContext: ISwanApiContext) : SwanBaseApi(apiContext) {
    override fun getModule(): String  = "LLM"
    override fun getName(): String {
        return "LLM"
    }

    override fun handleParse(params: String?, isHandlerOnUiThread: Boolean, isHandlerOnDefaultThread: Boolean, isTurnErrMsgAlert: Boolean, handler: CommonApiHandler?): SwanApiResult {
        return super.handleParse(params, isHandlerOnUiThread, isHandlerOnDefaultThread, isTurnErrMsgAlert, object : CommonApiHandler {
            override fun handle(
                swanApp: SwanApp?,
                swanActivity: Activity?,
                params: JSONObject,
                cb: String?
            ): SwanApiResult {
                val realSwanApp =
                    swanApp ?: return SwanApiResult.swanAppIsNull()
                val realSwanActivity = swanActivity ?: return SwanApiResult.swanActivityIsNull()
                // Without a callback name there is no way to deliver the asynchronous result, so
                // the call fails immediately with 202.
                val realCb = cb ?: return SwanApiResult(202, "cb is empty")

                // 先校验LLM授权，授权通过后再校验登录
                Swan.get().getApp().getSetting().checkOrAuthorize(realSwanActivity, "scope_access_llm") { result ->
                    if (!OAuthUtils.isAuthorized(result)) {
                        invokeCallback(realCb, SwanApiResult.authorizeFailed())
                        return@checkOrAuthorize
                    }
                    requestWithLogin(realSwanApp, realSwanActivity, params, realCb, handler)
                }
                // Returned before authorization finishes; authorization failures and handler
                // errors arrive later on realCb.
                return SwanApiResult.ok()
            }
        })
    }

    /**
     * Runs the handler directly when the user is logged in, otherwise after a login attempt; login
     * result code 0 counts as success, and any other code reports 10004 on cb. Only a failing
     * handler result is forwarded to cb. When the handler returns success nothing is sent from
     * here, and a null handler sends nothing at all.
     */
    fun requestWithLogin(swanApp: SwanApp,
                         swanActivity: Activity,
                         params: JSONObject,
                         cb: String,
                         handler: CommonApiHandler?) {
        if (!swanApp.getAccount().isLogin(swanActivity)) {
            swanApp.getAccount().login(swanActivity, null) { resultCode: Int ->
                if (resultCode == 0) { //登陆成功
                    handler?.handle(swanApp, swanActivity, params, cb)?.let { if (!it.isSuccess) invokeCallback(cb, it) }
                } else {
                    invokeCallback(cb, SwanApiResult(10004, "user not logged in"))
                }
            }
        } else {
            handler?.handle(swanApp, swanActivity, params, cb)?.let { if (!it.isSuccess) invokeCallback(cb, it) }
        }
    }

    companion object
}
