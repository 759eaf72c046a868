// Stand-in for the maker's closed mini-program engine: a delegation's answer over the messenger.
package com.baidu.swan.apps.process.delegate.observe.event;

import android.os.Bundle;

public class SwanAppMessengerObserveEvent {
    public final Bundle result;

    public SwanAppMessengerObserveEvent(Bundle result) {
        this.result = result;
    }

    public Bundle getResult() {
        return result;
    }
}
