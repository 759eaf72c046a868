/*
 * Public entry point over one shared BdEventBusCore: subscribe registers an Action for an exact
 * event class, post dispatches events to those actions, and unregister drops every subscription a
 * subscriber holds.
 */
package com.baidu.searchbox.bdeventbus

import com.baidu.pyramid.annotation.tekes.StableApi
import com.baidu.searchbox.bdeventbus.core.BdEventBusCore

/**
 * can use by java and kotlin
 */
class BdEventBus private constructor(val core: BdEventBusCore) {

    companion object {
        @JvmStatic
        val instance: BdEventBus = SingletonHolder.eventBus
    }

    @StableApi
    @Deprecated("")
    fun <T> subscribeWithPriority(subscriber: Any, eventType: Class<T>, @ThreadMode priority: Int, action: Action<T>) {
        // The cast only changes the generic type, which is erased at runtime, and the core then
        // calls the action with the posted object.
        core.subscribe(subscriber, eventType, priority, action as Action<Any>)
    }

    @StableApi
    fun post(event: Any) {
        core.post(event)
    }

    @StableApi
    fun <T : Any?> subscribe(subscriber: Any, eventType: Class<T>, action: Action<T>) {
        core.subscribe(subscriber, eventType, ThreadMode.SYNC, action as Action<Any>)
    }

    @Synchronized
    @StableApi
    fun unregister(subscriber: Any) {
        core.unsubscribe(subscriber)
    }

    private object SingletonHolder {
        val eventBus = BdEventBus(BdEventBusCore())
    }
}
