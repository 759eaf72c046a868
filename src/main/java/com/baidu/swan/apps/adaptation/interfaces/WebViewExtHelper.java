/*
 * Final holder for a static helper that takes a web-view extension, an NgWebView and a progress
 * value.
 */
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.swan.apps.core.container.NgWebView;

public final class WebViewExtHelper {
    public static void applyWebViewExt(ISwanAppWebViewExt webViewExt, NgWebView webView, int progress) {
        // 空实现
    }

}
