// Stand-in for the maker's closed mini-program engine: waits for a delegation's answer.
package com.baidu.swan.apps.process.delegate.observe.observer;

import com.baidu.swan.apps.process.delegate.observe.event.SwanAppMessengerObserveEvent;

public abstract class SwanAppDefaultMessengerObserver {
    public abstract void onEvent(SwanAppMessengerObserveEvent event);

    /**
     * How long to wait for the answer (ms); 0 waits as long as it takes. After the time the
     * observer hears an event without a result.
     */
    public long getTimeoutMillis() {
        return 0;
    }
}
