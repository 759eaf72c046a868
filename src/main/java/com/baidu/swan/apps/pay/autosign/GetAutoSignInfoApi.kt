/*
 * Serves the auto-sign info request from the mini-program side. It first checks or requests the
 * "scope_auto_sign_pay" authorization, then requires a non-empty "token" parameter, then makes
 * sure the user is logged in, and only then fetches the sign info. In the main process the fetch
 * goes through PaymentManager directly; in any other process it goes over the messenger channel,
 * where GetAutoSignInfoDelegation calls the same companion function. Only the "signChannels" array
 * from the raw response is returned, and every outcome reaches the JS callback named by cb
 * asynchronously.
 */
package com.baidu.swan.apps.pay.autosign

import android.app.Activity
import android.os.Bundle
import com.baidu.payment.PaymentManager
import com.baidu.payment.callback.RequestPaymentPanelInfoCallback
import com.baidu.payment.model.PolyParamWrapper
import com.baidu.swan.apps.SwanNative
import com.baidu.swan.apps.api.base.ISwanApiContext
import com.baidu.swan.apps.api.base.SwanBaseApi
import com.baidu.swan.apps.api.result.SwanApiResult
import com.baidu.swan.apps.console.SwanAppLog
import com.baidu.swan.apps.process.delegate.observe.event.SwanAppMessengerObserveEvent
import com.baidu.swan.apps.process.delegate.observe.observer.SwanAppDefaultMessengerObserver
import com.baidu.swan.apps.process.messaging.channel.SwanAppMessageChannel
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apps.setting.oauth.OAuthUtils
import com.baidu.swan.apps.setting.oauth.TaskResult
import com.baidu.swan.apps.setting.oauth.request.Authorize
import com.baidu.swan.apps.util.SwanAppIntentUtils
import com.baidu.swan.apps.util.SwanAppJSONUtils
import com.baidu.swan.apps.util.typedbox.TypedCallback
import com.baidu.swan.apt.common.api.annotations.BindApi
import com.baidu.webkit.internal.utils.ProcessUtils
import org.json.JSONObject

class GetAutoSignInfoApi(swanApiContext: ISwanApiContext) : SwanBaseApi(swanApiContext) {

    @BindApi
    fun requestAutoSign(params: String): SwanApiResult {
        logInfo("#getAutoSignInfo", false)
        return handleCommonApi(
            params,
            true,
            false,
            true,
            object : SwanBaseApi.CommonApiHandler {
                override fun handle(swanApp: SwanApp, swanActivity: Activity, paramsJo: JSONObject, cb: String): SwanApiResult {
                    // Authorization is asynchronous, and every later step, including token
                    // validation, runs inside this callback. A failed authorization therefore
                    // reports its OAuth error code before the token is looked at.
                    swanApp.getSetting().checkOrAuthorize(getContext(),
                        "scope_auto_sign_pay", object : TypedCallback<TaskResult<Authorize.Result>> {
                            public override fun onCallback(result: TaskResult<Authorize.Result>) {
                                if (!OAuthUtils.isAuthorized(result)) {
                                    val errorCode: Int = result.getErrorCode()
                                    val errorMsg: String = OAuthUtils.getErrorMessage(errorCode)
                                    SwanAppLog.log(getApiName(), getApiName() + " failed:auth fail(" + errorCode + "," + errorMsg + ")")
                                    invokeCallback(cb, SwanApiResult(errorCode, errorMsg))
                                    return
                                }
                                val token = paramsJo.optString("token")
                                // optString yields an empty string for a missing key, so an absent
                                // token and an empty one both end here with code 202.
                                if (token.isNullOrEmpty()) {
                                    invokeCallback(cb, SwanApiResult(202, "params check fail, token is empty"))
                                    return
                                }
                                val accountManager = swanApp.getAccount()
                                // An account that is already logged in skips the login flow.
                                // Otherwise a login result of 0 continues to the fetch, and any
                                // other value reports 10004.
                                if (accountManager.isLoggedIn(swanActivity)) {
                                    fetchSignInfo(token, cb)
                                    return
                                }
                                accountManager.login(swanActivity, null) { loginResult ->
                                    if (loginResult == 0) {
                                        fetchSignInfo(token, cb)
                                    } else {
                                        invokeCallback(cb, SwanApiResult(10004, "login fail"))
                                    }
                                }
                            }
                        })
                    // Returned at once, before authorization finishes; the real result is
                    // delivered later through invokeCallback with cb.
                    return SwanApiResult.ok()
                }
            }
        )
    }

    private fun fetchSignInfo(token: String, cb: String) {
        requestSignInfo(token, object : GetAutoSignInfoCallback {
            override fun onSuccess(result: String?) {
                // A null or empty success payload is treated like a failure and reported with code
                // 10001.
                if (result.isNullOrEmpty()) {
                    invokeCallback(cb, SwanApiResult(10001, "get signInfo fail"))
                } else {
                    parseSignInfo(result, cb)
                }
            }

            override fun onError(errMsg: String?) {
                // Errors also use code 10001. A null or empty message, such as the null sent when
                // the channel returns no bundle, falls back to the default text.
                invokeCallback(cb, SwanApiResult(10001, if (errMsg.isNullOrEmpty()) "get signInfo fail" else errMsg))
            }
        })
    }

    private fun requestSignInfo(token: String, callback: GetAutoSignInfoCallback) {
        getSignInfo(token, callback)
    }

    /**
     * Picks the path by process: the main process calls the payment SDK in place, and any other
     * process routes the request through the messenger delegation.
     */
    fun getSignInfo(token: String, listener: GetAutoSignInfoCallback) {
        var isMainProcess: Boolean
        if (ProcessUtils.isMainProcess(Swan.get().getAppContext())) {
            isMainProcess = true
        } else {
            isMainProcess = false
        }
        if (isMainProcess) {
            getAutoSignInfo(token, listener)
        } else {
            getSignInfoViaChannel(token, listener)
        }
    }

    // Outside the main process the request is delegated to the main process over the messenger channel.
    private fun getSignInfoViaChannel(token: String, callback: GetAutoSignInfoCallback) {
        // The "token" key must match the one GetAutoSignInfoDelegation reads.
        val params = Bundle()
        params.putString("token", token)
        SwanAppMessageChannel.sendMessageWithDelegation(
            params,
            GetAutoSignInfoDelegation::class.java,
            object : SwanAppDefaultMessengerObserver() {
                override fun onEvent(event: SwanAppMessengerObserveEvent) {
                    val bundle = event.getResult()
                    if (bundle == null) {
                        callback.onError(null)
                        return
                    }
                    // The delegation sets "isSuccessCallback" only on success. With the false
                    // default, its error path lands in onError, and "delegate_data" then carries
                    // the error message instead of the sign info.
                    val isSuc = SwanAppIntentUtils.safeGetBoolean(bundle, "isSuccessCallback", false)
                    val signInfo = SwanAppIntentUtils.safeGetString(bundle, "delegate_data")
                    if (isSuc) {
                        callback.onSuccess(signInfo)
                    } else {
                        callback.onError(signInfo)
                    }
                }
            })
    }

    private fun parseSignInfo(result: String?, cb: String) {
        // Only a "signChannels" array is passed on. For example, {"signChannels":[...]} yields
        // code 0 with that array under the same key, while a response without it, or with a
        // non-array value there, yields 10001.
        val resultJson: JSONObject = SwanAppJSONUtils.parseString(result)
        val resultArr = resultJson.optJSONArray("signChannels")
        if (resultArr != null) {
            val resultObj = SwanApiResult(0)
            resultObj.putData("signChannels", resultArr)
            invokeCallback(cb, resultObj)
        } else {
            invokeCallback(cb, SwanApiResult(10001, "get signInfo fail"))
        }
    }

    override fun getModule(): String {
        return "Payment"
    }

    /**
     * Used as the tag and prefix of the authorization-failure log line.
     */
    override fun getApiName(): String {
        return "GetAutoSignInfoApi"
    }

    companion object {
        /**
         * Kept in the companion so the delegation can call it without an API instance. It sends
         * the token and SwanNative's version as two parameter objects and forwards both callbacks
         * unchanged.
         */
        fun getAutoSignInfo(token: String, listener: GetAutoSignInfoCallback) {
            val polyParams = PolyParamWrapper.create(SwanAppJSONUtils.put(JSONObject(), "token", token),
                SwanAppJSONUtils.put(JSONObject(), "swanNativeVersion", SwanNative.getVersion()))

            val paymentManager = PaymentManager()
            paymentManager.requestAutoSignInfo(polyParams, object : RequestPaymentPanelInfoCallback {
                public override fun onError(errMsg: String?) {
                    listener.onError(errMsg)
                }

                public override fun onSuccess(result: String?) {
                    listener.onSuccess(result)
                }
            })
        }
    }
}
