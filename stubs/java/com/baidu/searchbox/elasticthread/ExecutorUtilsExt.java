// Stand-in for the maker's closed thread library: runs tasks on a shared pool of worker threads.
package com.baidu.searchbox.elasticthread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorUtilsExt {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Runs task on a worker thread; name and priority only label it.
     */
    public static void postOnElastic(Runnable task, String name, int priority) {
        POOL.execute(task);
    }

    public static void postTask(Runnable task, String name, int priority) {
        POOL.execute(task);
    }
}
