// Stand-in for the maker's closed web engine SDK: told when a WebView's renderer stops or resumes
// answering.
package com.baidu.webkit.sdk;

public abstract class WebViewRenderProcessClient {
    public abstract void onRenderProcessUnresponsive(WebView view, WebViewRenderProcess renderer);

    public abstract void onRenderProcessResponsive(WebView view, WebViewRenderProcess renderer);
}
