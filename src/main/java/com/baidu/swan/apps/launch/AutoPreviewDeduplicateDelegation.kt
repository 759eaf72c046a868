/*
 * Handles a cross-process message that carries a source app id and may close the current app
 * container. It acts only when the launch info's deduplicate switch is exactly 1. It then compares
 * the source id with the running app's id and, if they differ, compares the app keys that both
 * resolve to; matching keys close the frame container. Every path ends by calling finish().
 */
package com.baidu.swan.apps.launch

import android.os.Bundle
import android.text.TextUtils
import com.baidu.swan.apps.aps.SwanAppApsUtils
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation
import com.baidu.swan.apps.runtime.Swan

class AutoPreviewDeduplicateDelegation : SwanAppMessengerDelegation() {
    override fun handleMessage(params: Bundle) {
        if (Swan.get().getApp().getLaunchInfo().getDeduplicateSwitch() != 1) {
            //只有明确开启开关才拦截
            finish()
            return
        }

        val launchIdFromExtra = params.getString("srcAppId")
        val currentAppId = Swan.get().getApp().getAppId()
        // The same id means the message came from this app itself, so nothing is closed; an empty
        // current id leaves nothing to compare.
        if (currentAppId.isNullOrEmpty() || TextUtils.equals(launchIdFromExtra, currentAppId)) {
            finish()
            return
        }

        val originAppId = SwanAppApsUtils.getAppKey(launchIdFromExtra) ?: ""
        val currentPreviewId = Swan.get().getApp().getAppKey() ?: ""
        if (originAppId.isNullOrEmpty() || currentPreviewId.isNullOrEmpty()) {
            finish()
            return
        }

        // Example: source id A and current id B both resolving to app key K close the container,
        // while keys K and L leave it open.
        if (TextUtils.equals(originAppId, currentPreviewId)) {
            //来源小程序与当前小程序的appKey相同时，关闭当前容器
            Swan.get().getFrameContainer()?.finish()
        }

        finish()
    }
}
