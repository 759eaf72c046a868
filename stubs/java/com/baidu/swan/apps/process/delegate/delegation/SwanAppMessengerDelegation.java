// Stand-in for the maker's closed mini-program engine: work that one process asks the other to
// do over the messenger (the main app process and the mini-program process). The work fills
// resultBundle; finish() sends it back to whoever asked.
package com.baidu.swan.apps.process.delegate.delegation;

import android.os.Bundle;

import com.baidu.swan.apps.SwanAppLibConfig;
import com.baidu.swan.apps.process.delegate.observe.event.SwanAppMessengerObserveEvent;
import com.baidu.swan.apps.process.delegate.observe.observer.SwanAppDefaultMessengerObserver;

public abstract class SwanAppMessengerDelegation {
    public static final boolean DEBUG = SwanAppLibConfig.DEBUG;
    public final Bundle resultBundle = new Bundle();
    public SwanAppDefaultMessengerObserver observer;
    public boolean finished;

    /**
     * Runs the work for the message's params. The engine's delegations override this or one of
     * the two older names it hands on to.
     */
    public void execCall(Bundle params) {
        execute(params);
    }

    public void execute(Bundle params) {
        handleParams(params);
    }

    public void handleParams(Bundle params) {
        handleMessage(params);
    }

    public void handleMessage(Bundle params) {
    }

    /**
     * The work is done: its result goes to the asker's observer (once).
     */
    public void finish() {
        if (finished) {
            return;
        }
        finished = true;
        if (observer != null) {
            observer.onEvent(new SwanAppMessengerObserveEvent(resultBundle));
        }
    }
}
