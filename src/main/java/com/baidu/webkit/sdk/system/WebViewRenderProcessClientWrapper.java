/*
 * Adapts Android's render-process callbacks to the SDK's own WebViewRenderProcessClient. Each
 * callback drops the platform view and renderer it receives and passes the SDK client the view and
 * renderer taken from the wrapped WebViewImpl. A callback forwards nothing when the client or the
 * WebViewImpl is null.
 */
package com.baidu.webkit.sdk.system;

import android.annotation.TargetApi;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

/**
 * The platform WebViewRenderProcessClient class exists only from API level 29, so this wrapper
 * must not be loaded on older devices.
 */
@TargetApi(29)
final class WebViewRenderProcessClientWrapper extends WebViewRenderProcessClient {
    private final com.baidu.webkit.sdk.WebViewRenderProcessClient mClient;
    private final WebViewImpl mWebView;

    /**
     * Either argument may be null; the callbacks check both before forwarding.
     */
    public WebViewRenderProcessClientWrapper(WebViewImpl webView, com.baidu.webkit.sdk.WebViewRenderProcessClient client) {
        this.mWebView = webView;
        this.mClient = client;
    }

    @Override // android.webkit.WebViewRenderProcessClient
    public final void onRenderProcessResponsive(WebView view, WebViewRenderProcess renderer) {
        com.baidu.webkit.sdk.WebViewRenderProcessClient webViewRenderProcessClient = this.mClient;
        if (webViewRenderProcessClient != null) {
            WebViewImpl webViewImpl = this.mWebView;
            if (webViewImpl != null) {
                // The platform view and renderer arguments are ignored, so the SDK client always
                // sees the wrapper-side view and the renderer that mWebView reports, which may
                // differ from the platform objects.
                webViewRenderProcessClient.onRenderProcessResponsive(webViewImpl.getWebView(), this.mWebView.getWebViewRenderProcessZeus());
            }
        }
    }

    @Override // android.webkit.WebViewRenderProcessClient
    public final void onRenderProcessUnresponsive(WebView view, WebViewRenderProcess renderer) {
        com.baidu.webkit.sdk.WebViewRenderProcessClient webViewRenderProcessClient = this.mClient;
        if (webViewRenderProcessClient != null) {
            WebViewImpl webViewImpl = this.mWebView;
            if (webViewImpl != null) {
                // Same forwarding rule as the responsive callback.
                webViewRenderProcessClient.onRenderProcessUnresponsive(webViewImpl.getWebView(), this.mWebView.getWebViewRenderProcessZeus());
            }
        }
    }
}
