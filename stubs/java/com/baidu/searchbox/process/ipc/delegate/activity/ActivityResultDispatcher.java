// Stand-in for the maker's closed process/IPC library: hands an activity result to whichever
// consumer started that request.
package com.baidu.searchbox.process.ipc.delegate.activity;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class ActivityResultDispatcher {
    public interface Consumer {
        /**
         * True when the result was this consumer's; it is then removed.
         */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public final List<Consumer> consumers = new ArrayList<>();

    public synchronized void addConsumer(Consumer consumer) {
        consumers.add(consumer);
    }

    public synchronized boolean dispatch(int requestCode, int resultCode, Intent data) {
        for (Consumer consumer : consumers) {
            if (consumer.onActivityResult(requestCode, resultCode, data)) {
                consumers.remove(consumer);
                return true;
            }
        }
        return false;
    }
}
