/*
 * Decides whether a media permission counts as granted through the Android 14 access to visual
 * media the user selected.
 */
package com.baidu.swan.apps.media

import android.content.pm.PackageManager
import com.baidu.searchbox.common.runtime.AppRuntime
import com.baidu.swan.apps.util.SwanAppAPIUtils
import com.baidu.swan.apps.util.SwanAppPermissionHelper
import com.baidu.swan.support.v4.conent.ContextCompat

object SwanAppMediaPermissionUtils {
    /**
     * Filled from SwanAppPermissionHelper on first access and then reused.
     */
    val mediaList: Array<String> by lazy {
        SwanAppPermissionHelper.getMediaPermissions()
    }

    fun isVisualMediaSelectionGranted(): Boolean {
        return SwanAppAPIUtils.isAtLeastAndroid14() &&
                (ContextCompat.checkSelfPermission(AppRuntime.getAppContext(), "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") ==
                        PackageManager.PERMISSION_GRANTED)
    }

    fun hasMediaPermission(permission: String?): Boolean {
        // Both parts must hold, so a listed permission still gives false below Android 14, and a
        // null permission gives false.
        return mediaList.contains(permission) && isVisualMediaSelectionGranted()
    }
}
