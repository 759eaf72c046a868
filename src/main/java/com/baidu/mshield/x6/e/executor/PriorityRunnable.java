/*
 * Base class for pool tasks that carry an integer priority, 5 unless given, and order themselves
 * by it; subclasses put their work in execute, which run calls. A task with priority 8 compared
 * with one of priority 5 gives 5 - 8 = -3, so the priority queue hands it out first.
 */
package com.baidu.mshield.x6.e.executor;

import android.annotation.TargetApi;

import com.baidu.mshield.x6.util.ErrorReporter;

@TargetApi(9)
public abstract class PriorityRunnable implements Prioritized {
    public int priority;

    // Higher priority values are ordered first
    public int comparePriority(PriorityRunnable priorityRunnable) {
        int i = 0;
        try {
            return priorityRunnable.priority - this.priority;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return i;
        }
    }

    public abstract void execute();

    public PriorityRunnable() {
        this(5);
    }

    public PriorityRunnable(int priority) {
        this.priority = priority;
    }

    @Override
    public int compareTo(Object o) {
        return comparePriority((PriorityRunnable) o);
    }

    @Override
    public void run() {
        execute();
    }
}
