// Stand-in for the maker's closed mini-program engine: runs named tasks on a worker thread.
package com.baidu.swan.apps.performance.apis.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SwanThreadDispatch {
    public static final SwanThreadDispatch instance = new SwanThreadDispatch();
    public final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "SwanThreadDispatch");
        thread.setDaemon(true);
        return thread;
    });

    public static SwanThreadDispatch getInstance() {
        return instance;
    }

    /**
     * Runs task on the worker; name and urgent only label it for the engine's tracing.
     */
    public void execute(Runnable task, String name, boolean urgent) {
        executor.execute(task);
    }
}
