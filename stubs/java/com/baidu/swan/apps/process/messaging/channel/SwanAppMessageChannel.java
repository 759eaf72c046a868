// Stand-in for the maker's closed mini-program engine: the messenger between the main process and
// the mini-program process. The app runs in one process, so a message is delivered in it: the
// delegation class named is made and run on the main thread, as the messenger's handler would.
package com.baidu.swan.apps.process.messaging.channel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.swan.apps.process.delegate.delegation.SwanAppMessengerDelegation;
import com.baidu.swan.apps.process.delegate.observe.event.SwanAppMessengerObserveEvent;
import com.baidu.swan.apps.process.delegate.observe.observer.SwanAppDefaultMessengerObserver;

public class SwanAppMessageChannel {

    /**
     * To the main process: runs delegation with params; observer (may be null) gets its result.
     */
    public static void sendMessage(Bundle params, Class<? extends SwanAppMessengerDelegation> delegation,
            SwanAppDefaultMessengerObserver observer) {
        SwanAppMessengerDelegation work;
        try {
            work = delegation.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        work.observer = observer;
        Bundle copy = params == null ? new Bundle() : new Bundle(params);
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> work.execCall(copy));
        long timeout = observer == null ? 0 : observer.getTimeoutMillis();
        if (timeout > 0) {
            main.postDelayed(() -> {
                if (!work.finished) {
                    work.finished = true;
                    observer.onEvent(new SwanAppMessengerObserveEvent(null));
                }
            }, timeout);
        }
    }

    public static void sendMessageWithDelegation(Bundle params, Class<? extends SwanAppMessengerDelegation> delegation,
            SwanAppDefaultMessengerObserver observer) {
        sendMessage(params, delegation, observer);
    }

    /**
     * From the main process to the mini-program process.
     */
    public static void sendMessageToClient(Bundle params, Class<? extends SwanAppMessengerDelegation> delegation) {
        sendMessage(params, delegation, null);
    }
}
