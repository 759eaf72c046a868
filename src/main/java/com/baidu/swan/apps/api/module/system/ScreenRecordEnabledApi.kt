/*
 * Blocks or allows screen capture by setting or clearing the secure flag on the current app
 * activity's window. Both bound API methods and the companion's clear helper go through one shared
 * window helper, which checks for a valid activity before handing the flag change to the UI
 * thread.
 */
package com.baidu.swan.apps.api.module.system

import android.view.Window
import android.view.WindowManager
import com.baidu.swan.apps.api.base.ISwanApiContext
import com.baidu.swan.apps.api.result.SwanApiResult
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.util.SwanAppActivityUtils
import com.baidu.swan.apps.util.SwanAppUtils
import com.baidu.swan.apt.common.api.annotations.BindApi

class ScreenRecordEnabledApi(context: ISwanApiContext) : AbsSystemApi(context) {

    override fun getApiName(): String = "ScreenRecordEnabledApi"

    @BindApi
    fun disableUserScreenRecord(): SwanApiResult {
        logInfo("#disableUserScreenRecord", false)
        // FLAG_SECURE keeps the window's content out of screenshots and screen recordings.
        return operateActivityWindow { addFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }

    @BindApi
    fun enableUserScreenRecord(): SwanApiResult {
        logInfo("#enableUserScreenRecord", false)
        return operateActivityWindow { clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
    }

    companion object {

        /**
         * Reverts the flag outside any API call and discards the result, so a missing activity is
         * silently skipped.
         */
        fun clearScreenRecordDisabledFlag() {
            operateActivityWindow { clearFlags(WindowManager.LayoutParams.FLAG_SECURE) }
        }

        // Runs the operation on the current activity's window on the UI thread; 1001 when no valid activity exists.
        private fun operateActivityWindow(function: Window.() -> Unit): SwanApiResult {
            val activity =
                Swan.get().getActivity().takeIf { SwanAppActivityUtils.isActivityValid(it) }
                    ?: return SwanApiResult(1001)

            SwanAppUtils.runOnUiThread {
                // A null window skips the change, yet the result below is still ok.
                activity.window?.function()
            }

            return SwanApiResult.ok()
        }
    }
}
