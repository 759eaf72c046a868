/*
 * Applies a parsed text-menu list to the web view of the current page, preferring the web view
 * from the web view manager over the slave manager's own. If the fragment is not a SwanAppFragment
 * or the view is not an NgWebView, the list is dropped silently.
 */
package com.baidu.swan.apps.api.module.ui.menu

import com.baidu.swan.apps.core.container.NgWebView
import com.baidu.swan.apps.core.fragment.SwanAppFragment
import com.baidu.swan.apps.runtime.Swan
import com.baidu.swan.apps.runtime.config.SwanCustomMenuConfig

internal val TextContextMenuConfigCallback: (List<SwanCustomMenuConfig>) -> Unit = { menuList: List<SwanCustomMenuConfig> ->
    val frameFragment = (Swan.get().getFrameContainer())?.let { container ->
        container.getPageManager()?.getCurrentFragment()
    }
    // 因为是跟 WebView 交互，所以一定是SwanAppFragment
    val swanAppFragment = (frameFragment as? SwanAppFragment)
    val slaveManager = swanAppFragment?.getSlaveManager()
    val webView = ((slaveManager?.getWebViewManager()?.getWebView() ?: slaveManager?.getWebView()) as? NgWebView)

    webView?.setCustomTextMenus(menuList)
}
