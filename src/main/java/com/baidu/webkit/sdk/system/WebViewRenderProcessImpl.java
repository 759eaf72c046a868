/*
 * Exposes an Android WebViewRenderProcess through the SDK's WebViewRenderProcess type, adding no
 * state of its own beyond the held platform object.
 */
package com.baidu.webkit.sdk.system;

import android.annotation.TargetApi;

import com.baidu.webkit.sdk.WebViewRenderProcess;

@TargetApi(29)
final class WebViewRenderProcessImpl extends WebViewRenderProcess {
    private android.webkit.WebViewRenderProcess mWebViewRenderProcess;

    private WebViewRenderProcessImpl(android.webkit.WebViewRenderProcess webViewRenderProcess) {
        this.mWebViewRenderProcess = webViewRenderProcess;
    }

    /**
     * Maps a null renderer to null rather than to a wrapper around nothing.
     */
    public static WebViewRenderProcessImpl from(android.webkit.WebViewRenderProcess webViewRenderProcess) {
        if (webViewRenderProcess == null) {
            return null;
        }
        return new WebViewRenderProcessImpl(webViewRenderProcess);
    }

    @Override // com.baidu.webkit.sdk.WebViewRenderProcess
    public final boolean terminate(@WebViewRenderProcess.TerminateReason int reason) {
        android.webkit.WebViewRenderProcess webViewRenderProcess = this.mWebViewRenderProcess;
        if (webViewRenderProcess != null) {
            return webViewRenderProcess.terminate();
        }
        return false;
    }
}
