/*
 * Delivers events one after another on a single pool task. Enqueue starts that task only when none
 * is running, and the task drains the queue, waiting up to one second for more before it stops.
 */
package com.baidu.searchbox.bdeventbus.core

import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class BackgroundPoster(var eventBusCore: BdEventBusCore) : Runnable, Poster {

    @Volatile
    private var executing: Boolean = false
    private val eventQueue: BlockingQueue<Pair<Any, SubscriptionInfo>> = LinkedBlockingQueue()

    fun enqueue(event: Any, subscriptionInfo: SubscriptionInfo) {
        synchronized(this) {
            eventQueue.offer(Pair(event, subscriptionInfo))
            if (!executing) {
                executing = true
                eventBusCore.executor.execute(this)
            }
        }
    }

    override fun run() {
        var released = false
        try {
            while (true) {
                // Waiting here lets a burst of posts reuse the running task instead of starting a
                // new one.
                var pair = eventQueue.poll(1000, TimeUnit.MILLISECONDS)
                if (pair == null) {
                    // Rechecking under the lock pairs with enqueue: an event offered before this
                    // check is taken here, and one offered afterwards sees executing false and
                    // starts a new task.
                    synchronized(this) {
                        pair = eventQueue.poll()
                        if (pair == null) {
                            executing = false
                            released = true
                            return
                        }
                    }
                }
                try {
                    pair!!.second.action.call(pair!!.first)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
        } finally {
            if (!released) synchronized(this) { executing = false }
        }
    }
}
