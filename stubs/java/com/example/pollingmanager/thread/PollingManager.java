// Stand-in for the polling library the app links (com.example.pollingmanager, not a public artifact):
// runs keyed tasks on the main thread, each round starting once the previous round has reported back.
package com.example.pollingmanager.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class PollingManager {

    private static final PollingManager INSTANCE = new PollingManager();

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Map<String, PollingRunnable> tasks = new HashMap<>();

    public static PollingManager getInstance() {
        return INSTANCE;
    }

    public void addTask(String key, long period, PollingRunnable runnable) {
        addTask(key, 0, period, runnable);
    }

    /**
     * Runs the task after delay ms, then period ms after each round reports back. A task already
     * registered under the key is stopped and replaced.
     */
    public void addTask(String key, long delay, long period, PollingRunnable runnable) {
        removeTask(key);
        runnable.manager = this;
        runnable.period = period;
        tasks.put(key, runnable);
        handler.postDelayed(runnable.round, delay);
    }

    public void pauseTask(String key) {
        PollingRunnable runnable = tasks.get(key);
        if (runnable == null || runnable.paused) {
            return;
        }
        runnable.paused = true;
        // A round cut short by the pause (its request cancelled) must not block the next one.
        runnable.running = false;
        handler.removeCallbacks(runnable.round);
        runnable.pause();
    }

    /**
     * A paused task runs a round at once and then keeps its period.
     */
    public void resumeTask(String key) {
        PollingRunnable runnable = tasks.get(key);
        if (runnable == null || !runnable.paused) {
            return;
        }
        runnable.paused = false;
        handler.removeCallbacks(runnable.round);
        handler.post(runnable.round);
    }

    public void removeTask(String key) {
        PollingRunnable runnable = tasks.remove(key);
        if (runnable != null) {
            handler.removeCallbacks(runnable.round);
            runnable.manager = null;
            runnable.stop();
        }
    }

    /**
     * Same as addTask(key, period, runnable); the chat session list uses these short names.
     */
    public void start(String key, long period, PollingRunnable runnable) {
        addTask(key, period, runnable);
    }

    public void pause(String key) {
        pauseTask(key);
    }

    public void resume(String key) {
        resumeTask(key);
    }

    public void stop(String key) {
        removeTask(key);
    }
}
