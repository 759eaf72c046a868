// Stand-in for the maker's closed mini-program engine: runs tasks off the main thread, each on a
// worker named after the task.
package com.baidu.swan.apps.util;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SwanAppExecutorUtils {
    public static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "SwanAppExecutor");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Runs task after the delay.
     */
    public static void e(Runnable task, String name, long delay, TimeUnit unit) {
        EXECUTOR.schedule(named(task, name), delay, unit);
    }

    /**
     * Runs task now.
     */
    public static void k(Runnable task, String name) {
        EXECUTOR.execute(named(task, name));
    }

    public static Runnable named(Runnable task, String name) {
        return () -> {
            Thread.currentThread().setName("SwanAppExecutor-" + name);
            task.run();
        };
    }
}
