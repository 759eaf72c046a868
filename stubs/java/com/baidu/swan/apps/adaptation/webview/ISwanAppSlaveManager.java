// Stand-in for the maker's closed mini-program engine: the manager of a page's rendering web view
// (the slave), which may hand the view to a nested web view manager.
package com.baidu.swan.apps.adaptation.webview;

public interface ISwanAppSlaveManager<T extends ISwanAppWebView> extends ISwanAppWebViewManager {
    /**
     * The nested manager that holds the web view, or null when this one holds it.
     */
    ISwanAppWebViewManager getWebViewManager();
}
