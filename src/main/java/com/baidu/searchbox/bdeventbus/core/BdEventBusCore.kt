/*
 * Keeps two indexes of subscriptions, one by event class and one by subscriber, and dispatches
 * posted events according to each subscription's mode. Subscribe and unsubscribe are synchronized
 * so both indexes change together, while post reads the copy-on-write lists without locking.
 * Direct calls run on the posting thread; the other modes hand the event and its SubscriptionInfo
 * to a poster created on first use.
 */
package com.baidu.searchbox.bdeventbus.core

import com.baidu.android.util.concurrent.UiThreadUtils
import com.baidu.searchbox.bdeventbus.Action
import com.baidu.searchbox.bdeventbus.ThreadMode
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class BdEventBusCore {

    /**
     * Keyed by the exact Class passed to subscribe; each list keeps insertion order, which is also
     * the delivery order for synchronous calls.
     */
    var subscriptionsByEventType =
        ConcurrentHashMap<Any, CopyOnWriteArrayList<SubscriptionInfo>>()

    /**
     * Reverse index that unsubscribe uses to find the event lists holding a subscriber.
     */
    var eventTypesBySubscriber =
        ConcurrentHashMap<Any, CopyOnWriteArrayList<Any>>()

    class PostingThreadState {
        internal var eventQueue: MutableList<Any> = ArrayList()
    }

    /**
     * A single cached pool, shared by the background and async posters and created only when one
     * of them first needs it.
     */
    private val executorServiceLazy: Lazy<ExecutorService> = lazy { Executors.newCachedThreadPool() }

    val executor: ExecutorService
        get() = executorService

    private val executorService: ExecutorService
        get() = executorServiceLazy.value

    private val mainHandlerPosterLazy: Lazy<MainHandlerPoster> = lazy { MainHandlerPoster() }

    private val mainHandlerPoster: MainHandlerPoster
        get() = mainHandlerPosterLazy.value

    private val backgroundPosterLazy: Lazy<BackgroundPoster> = lazy { BackgroundPoster(this) }

    private val backgroundPoster: BackgroundPoster
        get() = backgroundPosterLazy.value

    private val asyncPosterLazy: Lazy<AsyncPoster> = lazy { AsyncPoster(this) }

    private val asyncPoster: AsyncPoster
        get() = asyncPosterLazy.value

    fun post(event: Any) {
        postToSubscribers(event)
    }

    private fun postToSubscribers(event: Any) {
        // The lookup uses the event's runtime class exactly, so a subscription for a superclass or
        // interface of the event is not reached.
        subscriptionsByEventType[event.javaClass]?.let {
            if (!it.isEmpty()) {
                it.forEach {
                    when (it.priority) {
                        ThreadMode.SYNC -> it.action.call(event)
                        // MAIN calls at once when already on the UI thread and otherwise queues
                        // for the main looper; BACKGROUD is the reverse and queues to the pool
                        // only when posted from the UI thread. A priority outside the four
                        // constants matches no branch and is skipped.
                        ThreadMode.MAIN -> if (UiThreadUtils.isOnUiThread()) it.action.call(event) else mainHandlerPoster.enqueue(
                            event,
                            it
                        )
                        ThreadMode.BACKGROUD -> if (UiThreadUtils.isOnUiThread()) backgroundPoster.enqueue(
                            event,
                            it
                        ) else it.action.call(event)
                        ThreadMode.ASYNC -> asyncPoster.enqueue(event, it)
                    }
                }
            }
        }
    }

    @Synchronized
    private fun addSubscription(subscriptionInfo: SubscriptionInfo) {

        subscriptionsByEventType[subscriptionInfo.eventType]?.let {
            // This check and the put below run under the object lock, so two concurrent
            // subscriptions to a new event class cannot each create a list.
            if (!it.contains(subscriptionInfo)) {
                it.add(subscriptionInfo)
            }
        } ?: run {
            val subscriptions = CopyOnWriteArrayList<SubscriptionInfo>()
            subscriptions.add(subscriptionInfo)
            subscriptionsByEventType.put(subscriptionInfo.eventType, subscriptions)
        }

        eventTypesBySubscriber[subscriptionInfo.subscriber]?.let {
            if (!it.contains(subscriptionInfo.eventType)) {
                it.add(subscriptionInfo.eventType)
            }
        } ?: run {
            val subscribedEvents = CopyOnWriteArrayList<Any>()
            subscribedEvents.add(subscriptionInfo.eventType)
            eventTypesBySubscriber.put(subscriptionInfo.subscriber, subscribedEvents)
        }
    }

    fun subscribe(
        subscriber: Any,
        eventType: Class<*>,
        @ThreadMode priority: Int,
        action: Action<Any>
    ) {
        val subscriptionInfo = SubscriptionInfo(
            subscriber,
            eventType, priority, action
        )
        addSubscription(subscriptionInfo)
    }

    @Synchronized
    fun unsubscribe(subscriber: Any) {
        eventTypesBySubscriber[subscriber]?.let {
            it.forEach {
                subscriptionsByEventType[it]?.let { subscriptions ->
                    subscriptions.forEach {
                        if (it.subscriber == subscriber) {
                            subscriptions.remove(it)
                        }
                    }
                }
            }
            eventTypesBySubscriber.remove(subscriber)
        }
    }
}
