// Stand-in for the maker's closed web engine SDK: the engine half backed by the system WebView,
// paired with the SDK WebView that shows it.
package com.baidu.webkit.sdk.system;

import android.annotation.TargetApi;

import com.baidu.webkit.sdk.WebView;
import com.baidu.webkit.sdk.WebViewRenderProcess;

@TargetApi(29)
public class WebViewImpl {
    public final WebView webView;
    public final android.webkit.WebView systemWebView;

    public WebViewImpl(WebView webView, android.webkit.WebView systemWebView) {
        this.webView = webView;
        this.systemWebView = systemWebView;
    }

    public WebView getWebView() {
        return webView;
    }

    /**
     * The system renderer in the SDK's terms; null while the system WebView has none.
     */
    public WebViewRenderProcess getWebViewRenderProcessZeus() {
        return WebViewRenderProcessImpl.from(systemWebView.getWebViewRenderProcess());
    }
}
