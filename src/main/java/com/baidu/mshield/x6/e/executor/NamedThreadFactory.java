/*
 * Creates non-daemon threads named from a prefix and a counter, and gives each thread a stored
 * priority. Each constructor call takes the next number from the class-wide poolNumber, so the
 * first factory names its threads fin-1-thread-1, fin-1-thread-2 and so on, and the second factory
 * uses fin-2-thread-.
 */
package com.baidu.mshield.x6.e.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public int priority;
    public String namePrefix;
    public final AtomicInteger threadNumber = new AtomicInteger(1);

    public NamedThreadFactory() {
        this(5);
    }

    public NamedThreadFactory(int priority) {
        System.getSecurityManager();
        StringBuilder stringBuilder = new StringBuilder("fin-");
        stringBuilder.append(poolNumber.getAndIncrement());
        stringBuilder.append("-thread-");
        this.namePrefix = stringBuilder.toString();
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.namePrefix);
        stringBuilder.append(this.threadNumber.getAndIncrement());
        Thread t = new Thread(runnable, stringBuilder.toString());
        // A new thread inherits daemon status from the thread that calls newThread, so this clears
        // it and pool threads are never daemon.
        if (t.isDaemon()) {
            t.setDaemon(false);
        }
        if (this.priority != 5) {
            t.setPriority(this.priority);
        } else {
            t.setPriority(5);
        }
        return t;
    }
}
