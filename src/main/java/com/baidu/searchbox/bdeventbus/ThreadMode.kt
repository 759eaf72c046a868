/*
 * Int constants that choose how BdEventBusCore delivers an event to a subscription's action.
 */
package com.baidu.searchbox.bdeventbus

@Retention(AnnotationRetention.SOURCE)
annotation class ThreadMode {
    companion object {
        const val SYNC = 0
        const val MAIN = 1
        const val BACKGROUD = 2
        const val ASYNC = 3
    }
}
