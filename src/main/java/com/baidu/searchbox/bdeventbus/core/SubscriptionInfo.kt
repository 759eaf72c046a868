/*
 * Holds one registration: the subscriber, the event class, the delivery mode and the action.
 * equals decides the duplicate check in BdEventBusCore.addSubscription.
 */
package com.baidu.searchbox.bdeventbus.core

import com.baidu.searchbox.bdeventbus.Action

class SubscriptionInfo(val subscriber: Any, var eventType: Class<*>, var priority: Int, var action: Action<Any>) {

    override fun equals(other: Any?): Boolean {
        return (other is SubscriptionInfo
                && this.subscriber == other.subscriber
                && this.eventType.javaClass == other.eventType.javaClass)
    }

    override fun hashCode(): Int {
        return this.subscriber.hashCode() + this.eventType.javaClass.hashCode()
    }
}
