// Stand-in for the maker's closed mini-program engine: owns one web view of a page.
package com.baidu.swan.apps.adaptation.webview;

public interface ISwanAppWebViewManager {
    ISwanAppWebView getWebView();
}
