package com.baidu.searchbox.bdeventbus

/**
 * What a subscriber runs for each event of its type.
 */
fun interface Action<T> {
    fun call(type: T)
}
