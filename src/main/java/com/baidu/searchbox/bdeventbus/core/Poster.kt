package com.baidu.searchbox.bdeventbus.core

/**
 * Marks the queues that hand an event to a subscription on another thread.
 */
interface Poster
