/*
 * Delivers events on the main thread through a Handler on the main looper. It drains queued events
 * in one message and yields once that message has run for 10 ms. handlerActive keeps at most one
 * message pending, because enqueue sends a message only while it is false.
 */
package com.baidu.searchbox.bdeventbus.core

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.util.concurrent.ConcurrentLinkedQueue

class MainHandlerPoster : Handler(
    Looper.getMainLooper()
), Poster {

    private val eventQueue: ConcurrentLinkedQueue<Pair<Any, SubscriptionInfo>> =
        ConcurrentLinkedQueue();
    private val maxTimeMillisInLoop = 10;
    private var handlerActive: Boolean = false;

    fun enqueue(event: Any, subscriptionInfo: SubscriptionInfo) {
        synchronized(this) {
            eventQueue.offer(Pair(event, subscriptionInfo))
            if (!handlerActive) {
                handlerActive = true;
                sendMessage(obtainMessage())
            }
        }
    }


    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        // stays active only when the remaining events were handed to a new message
        var rescheduled = false
        try {
            val startTimeMillis = System.currentTimeMillis()
            while (true) {
                var pair = eventQueue.poll()
                if (pair == null) {
                    synchronized(this) {
                        pair = eventQueue.poll()
                        if (pair == null) {
                            handlerActive = false
                            return
                        }
                    }
                }
                pair!!.second.action.call(pair!!.first)
                val timeInMethod = System.currentTimeMillis() - startTimeMillis
                // For example, with events that take 4 ms each, the check after the third event
                // sees 12 ms, so it sends a fresh message for the rest and returns, letting other
                // main-thread work run.
                if (timeInMethod >= maxTimeMillisInLoop) {
                    sendMessage(obtainMessage())
                    rescheduled = true
                    return
                }
            }
        } finally {
            handlerActive = rescheduled;
        }
    }
}
