/*
 * Runs in the main process for GetAutoSignInfoApi.getSignInfoViaChannel. It reads the token, calls
 * the payment request, stores the outcome in resultBundle and calls finish() to send it back.
 */
package com.baidu.swan.apps.pay.autosign

import android.os.Bundle
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation
import com.baidu.swan.apps.util.SwanAppIntentUtils

class GetAutoSignInfoDelegation : SwanAppMessengerDelegation() {

    override fun handleParams(params: Bundle) {
        val token = SwanAppIntentUtils.safeGetString(params, "token")
        GetAutoSignInfoApi.getAutoSignInfo(token, object : GetAutoSignInfoCallback {
            override fun onSuccess(result: String?) {
                resultBundle.putString("delegate_data", result)
                resultBundle.putBoolean("isSuccessCallback", true)
                finish()
            }

            // Leaves "isSuccessCallback" unset, which the caller reads as false.
            override fun onError(errMsg: String?) {
                resultBundle.putString("delegate_data", errMsg)
                finish()
            }
        })
    }
}
