// Stand-in for the maker's closed package service: the download queue, two downloads at a time.
package com.baidu.swan.pms.network.download.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PMSDownloadManager {
    public static final PMSDownloadManager INSTANCE = new PMSDownloadManager();
    public final ExecutorService executor = Executors.newFixedThreadPool(2);

    public static PMSDownloadManager getInstance() {
        return INSTANCE;
    }

    /** Queues a task; it runs when its group starts. */
    public PMSDownloadTask<?> enqueue(PMSDownloadTask<?> task) {
        return task;
    }

    void start(PMSDownloadTask<?> task, Runnable onEnd) {
        task.onEnd = onEnd;
        executor.execute(task);
    }
}
