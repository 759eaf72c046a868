/*
 * Runs each enqueued event on the core's cached thread pool. Every enqueue submits one run, and
 * every run polls one pair and delivers it, so events may run concurrently and in any order.
 */
package com.baidu.searchbox.bdeventbus.core

import java.util.concurrent.ConcurrentLinkedQueue

class AsyncPoster(var eventBusCore: BdEventBusCore) : Runnable, Poster {

    private val eventQueue = ConcurrentLinkedQueue<Pair<Any, SubscriptionInfo>>()

    fun enqueue(
        event: Any,
        subscriptionInfo: SubscriptionInfo
    ) {
        synchronized(this) {
            eventQueue.offer(Pair(event, subscriptionInfo))
            eventBusCore.executor.execute(this)
        }
    }

    override fun run() {
        eventQueue.poll()?.let {
            it.second.action.call(it.first)
        }
    }
}
