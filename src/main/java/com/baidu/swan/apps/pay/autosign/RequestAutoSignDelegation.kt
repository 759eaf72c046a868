/*
 * Reads a token and chosen channel from the delegation params and starts an auto-sign request with
 * them, keeping the delegation open. When the request calls back, the returned bundle is stored
 * under "result" and the delegation finishes.
 */
package com.baidu.swan.apps.pay.autosign

import android.os.Bundle

import com.baidu.swan.apps.ipc.delegate.SwanActivityDelegation
import com.baidu.swan.apps.util.SwanAppIntentUtils
import com.baidu.swan.apps.util.typedbox.TypedCallback

class RequestAutoSignDelegation : SwanActivityDelegation(), TypedCallback<Bundle?> {

    override fun onExecute(): Boolean {
        // nothing to request, finish right away
        if (!isValid()) {
            return true
        }

        val token = SwanAppIntentUtils.safeGetString(mParams, "token")
        val chosenChannel = SwanAppIntentUtils.safeGetString(mParams, "chosenChannel")

        val activity = agent
        RequestAutoSignApi.requestAutoSign(activity, token, chosenChannel, this)
        return false // don't call finish immediately
    }

    override fun onCallback(t: Bundle?) {
        // A null bundle is stored as it is; after onExecute returns false, this callback is the
        // path that finishes the delegation.
        mResult.putBundle("result", t)
        finish() // real finish this activity
    }

}
