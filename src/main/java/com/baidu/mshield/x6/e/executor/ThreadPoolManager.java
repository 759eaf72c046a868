/*
 * Holds one lazily created, process-wide thread pool whose waiting tasks sit in a priority queue,
 * so queued Prioritized tasks run in compareTo order. Callers get the pool through getInstance and
 * submit work with execute, which drops tasks once EngineImpl.stopped is set. shutdown stops the
 * pool and clears the singleton, so the next getInstance builds a fresh one. Failures go to
 * ErrorReporter and are not rethrown.
 */
package com.baidu.mshield.x6.e.executor;

import com.baidu.mshield.x6.EngineImpl;
import com.baidu.mshield.x6.util.ErrorReporter;

import java.io.File;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager {
    public ThreadPoolExecutor executor;
    public static ThreadPoolManager instance;
    public static int maxPoolSize;
    public static long keepAliveSeconds;

    static {
        ThreadPoolManager.maxPoolSize = 2147483647;
        ThreadPoolManager.keepAliveSeconds = 120;
    }

    public static ThreadPoolManager getInstance() {
        synchronized (ThreadPoolManager.class) {
            ThreadPoolManager manager = ThreadPoolManager.instance;
            if (manager == null) {
                manager = new ThreadPoolManager();
                ThreadPoolManager.instance = manager;
            }
            return manager;
        }
    }

    public void execute(Prioritized prioritized) {
        try {
            if (EngineImpl.stopped) {
                return;
            }
            this.executor.execute(prioritized);
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public void shutdown() {
        try {
            this.executor.shutdownNow();
            ThreadPoolManager.instance = null;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public int getCpuCount() {
        // If the CPU directory cannot be listed, the exception is reported and the count stays at
        // 2.
        int o = 2;
        try {
            o = new File("/sys/devices/system/cpu/").listFiles(new CpuDirFilter(this)).length;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return o;
    }

    public ThreadPoolManager() {
        // Half the CPU count plus two, capped at five
        int corePoolSize = Math.min(5, getCpuCount() / 2 + 2);
        // The PriorityBlockingQueue is unbounded, so tasks beyond the core threads are queued and
        // no extra threads start. With 8 matching CPU entries the core size is min(5, 8 / 2 + 2) =
        // 5.
        this.executor = new ThreadPoolExecutor(corePoolSize, ThreadPoolManager.maxPoolSize, ThreadPoolManager.keepAliveSeconds, TimeUnit.SECONDS, new PriorityBlockingQueue());
        this.executor.setThreadFactory(new NamedThreadFactory());
    }
}
