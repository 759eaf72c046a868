// Stand-in for the maker's closed mini-program engine: a mini-program process's end of the messenger
// to the main process.
package com.baidu.swan.apps.process.messaging.client;

import android.os.Bundle;

import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;
import com.baidu.swan.apps.process.delegate.observe.observer.SwanAppDefaultMessengerObserver;
import com.baidu.swan.apps.process.messaging.channel.SwanAppMessageChannel;

public class SwanAppMessengerClient {
    public void sendMessage(Bundle params, Class<? extends SwanAppMessengerDelegation> delegation,
            SwanAppDefaultMessengerObserver observer) {
        SwanAppMessageChannel.sendMessage(params, delegation, observer);
    }
}
