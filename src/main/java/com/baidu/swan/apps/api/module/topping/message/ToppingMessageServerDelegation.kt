/*
 * Forwards the received bundle unchanged to the client side, where ToppingMessageClientDelegation
 * decides whether the current app is affected.
 */
package com.baidu.swan.apps.api.module.topping.message

import android.os.Bundle
import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation
import com.baidu.swan.apps.process.messaging.channel.SwanAppMessageChannel

class ToppingMessageServerDelegation : SwanAppMessengerDelegation() {

    override fun execute(params: Bundle) {
        SwanAppMessageChannel.sendMessageToClient(params, ToppingMessageClientDelegation::class.java)
    }
}
