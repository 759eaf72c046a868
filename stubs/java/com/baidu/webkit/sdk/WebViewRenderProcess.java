// Stand-in for the maker's closed web engine SDK: the renderer process behind a WebView.
package com.baidu.webkit.sdk;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class WebViewRenderProcess {
    /**
     * Why the host ends a renderer; a plain int as in the SDK's calls.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TerminateReason {
    }

    /**
     * Ends the renderer; false when it could not be ended.
     */
    public abstract boolean terminate(@TerminateReason int reason);
}
