// Stand-in for the maker's closed mini-program engine: a web view of the engine (marker).
package com.baidu.swan.apps.adaptation.webview;

public interface ISwanAppWebView {
}
