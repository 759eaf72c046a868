/*
 * Handles a bundle forwarded to the client process and notifies SwanToppingMessageManager of a pin
 * change only when the current app's key appears in the "appKeys" string.
 */
package com.baidu.swan.apps.api.module.topping.message

import android.os.Bundle
import android.text.TextUtils
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation
import com.baidu.swan.apps.runtime.Swan

class ToppingMessageClientDelegation : SwanAppMessengerDelegation() {

    override fun execute(params: Bundle) {
        val appKey = params.getString("appKeys")
        val isTop = params.getBoolean("isTop")
        val currentAppKey = Swan.get().getApp().getAppKey()
        var result = false
        if (appKey != null && !TextUtils.isEmpty(currentAppKey)) {
            // This is a substring test on a single string, so any appKeys value containing the
            // current key matches. An empty current key never reaches this line.
            result = appKey.contains(currentAppKey)
        }
        if (result) {
            SwanToppingMessageManager.notifyToppingChanged(isTop)
        }
    }

}
