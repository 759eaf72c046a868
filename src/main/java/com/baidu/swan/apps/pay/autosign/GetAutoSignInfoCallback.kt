/*
 * Receives a sign-info request's outcome: raw result string or error message.
 */
package com.baidu.swan.apps.pay.autosign

interface GetAutoSignInfoCallback {
    fun onSuccess(result: String?)

    fun onError(errMsg: String?)
}
