package com.baidu.mshield.x6.e.executor;

/**
 * A task the ThreadPoolManager runs; its queue is a PriorityBlockingQueue, so waiting tasks are
 * taken in compareTo order.
 */
public interface Prioritized extends Runnable, Comparable {
}
