// Stand-in for the maker's closed package service: the downloads of one fetch, started together;
// the fetch's callback hears when all of them have ended.
package com.baidu.swan.pms.network.download.task;

import com.baidu.swan.pms.callback.PMSCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PMSDownloadTaskGroup {
    public final PMSCallback callback;
    public final List<PMSDownloadTask<?>> tasks = new ArrayList<>();

    public PMSDownloadTaskGroup(PMSCallback callback) {
        this.callback = callback;
    }

    public void add(PMSDownloadTask<?> task) {
        if (task != null && !tasks.contains(task)) {
            tasks.add(task);
        }
    }

    public void start() {
        AtomicInteger left = new AtomicInteger(tasks.size());
        for (PMSDownloadTask<?> task : tasks) {
            PMSDownloadManager.getInstance().start(task, () -> {
                if (left.decrementAndGet() == 0 && callback != null) {
                    callback.onTotalPkgDownloadFinish();
                }
            });
        }
    }
}
