package com.baidu.swan.apps.core.turbo

import android.util.Log

import com.baidu.swan.apps.SwanNative
import com.baidu.swan.apps.runtime.SwanApp
import com.baidu.swan.apps.statistic.SwanAppBusinessUbc
import com.baidu.swan.apps.storage.sp.SwanAppSpHelper

/**
 * SwanApp OEM utils
 */
object SwanAppOemUtils {

    /**
     * Check if it's the first time to open a Swan app with the current native version
     *
     * @return true if it's the first time, false otherwise
     */
    fun isFirstOpen(): Boolean {
        // True until recordFirstOpen stores the current native version; after the native version
        // changes it becomes true again.
        return SwanNative.getVersion() != SwanAppSpHelper.getInstance().getString("oem_has_first_open_swan_app", "")
    }

    /**
     * Record the first open property of a Swan app
     */
    fun recordFirstOpen() {
        SwanAppSpHelper.getInstance().putString("oem_has_first_open_swan_app", SwanNative.getVersion())
    }

    /**
     * Report the error
     */
    fun reportError(value: String, throwable: Throwable) {
        // The full stack trace goes into the info field, tagged with the current app id.
        SwanAppBusinessUbc.Builder(10007)
            .setType("30")
            .setValue(value)
            .setInfo(Log.getStackTraceString(throwable))
            .setAppId(SwanApp.get()?.getAppId())
            .report()
    }
}
