/*
 * Routes every switch query to one underlying switcher, picked on first use of the object: the
 * QuotaSaver switcher when QuotaSaver is enabled, otherwise an AB experiment switcher.
 */
package com.baidu.swan.apps.lifecycle.backstage.switcher

import com.baidu.swan.apps.console.SwanAppLog
import com.baidu.swan.apps.optimization.quotasaver.QuotaSaver

/**
 * QuotaSaver启用时使用其开关，否则使用AB实验开关
 */
object OptSwitcher : IOptSwitcher {

    /**
     * Evaluated once when the object initializes, so later changes to QuotaSaver.isEnabled() do
     * not change the chosen switcher; the log line records which one was picked.
     */
    private val switcher: IOptSwitcher = (if (QuotaSaver.isEnabled()) QuotaSaver.realSwitcher() else AbSwitcher()).also {
        SwanAppLog.i("OptSwitcher", "by $it")
    }

    override fun getSwitchLevel(): Int = switcher.getSwitchLevel()

    override fun isQuotaSaverEnabled(): Boolean = switcher.isQuotaSaverEnabled()

    override fun isOptimizationEnabled(): Boolean = switcher.isOptimizationEnabled()

    override fun isBackstageOptEnabled(): Boolean = switcher.isBackstageOptEnabled()

    override fun isBackgroundLimited(): Boolean = switcher.isBackgroundLimited()
}
