/*
 * Holds the options that ClickUtils.openH5Page reads when opening an H5 page. These cover the
 * title, title-bar and back behavior, the share toast, the trace ids, the push origin and a result
 * callback. The fields are public and also have getters and setters, so callers may set either
 * way.
 */
package com.baidu.newbridge.utils.click;

import com.baidu.barouter.result.ResultCallback;

public class ClickConfig {
    /**
     * Passed to BARouter.openWithCallback so the opened page can report a result back.
     */
    public ResultCallback resultCallback;

    public String title;

    public boolean hideTitleBar;

    /**
     * openH5Checked overwrites this from the URL, so a value set before that call is discarded.
     */
    public boolean webviewGoBack;

    public boolean rightImageFlush;

    /**
     * Forwarded only when traceEventKey is also non-empty; either id alone is dropped.
     */
    public String tracePageId;

    /**
     * Pairs with tracePageId; both must be non-empty to be sent.
     */
    public String traceEventKey;

    /**
     * Forwarded on every H5 open, whether true or false.
     */
    public boolean showShareToast;

    /**
     * Opened from a push: the page goes back to the main screen when closed.
     */
    public boolean fromPush;

    public String getTracePageId() {
        return tracePageId;
    }

    public String getTraceEventKey() {
        return traceEventKey;
    }

    public ResultCallback getResultCallback() {
        return resultCallback;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHideTitleBar() {
        return hideTitleBar;
    }

    public boolean isWebviewGoBack() {
        return webviewGoBack;
    }

    public boolean isRightImageFlush() {
        return rightImageFlush;
    }

    public boolean isShowShareToast() {
        return showShareToast;
    }

    public void setHideTitleBar(boolean hideTitleBar) {
        this.hideTitleBar = hideTitleBar;
    }

    public void setWebviewGoBack(boolean webviewGoBack) {
        this.webviewGoBack = webviewGoBack;
    }

    public void setRightImageFlush(boolean rightImageFlush) {
        this.rightImageFlush = rightImageFlush;
    }

    public void setShowShareToast(boolean showShareToast) {
        this.showShareToast = showShareToast;
    }

    public void setAutoClose(boolean autoClose) {

    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnimated(boolean animated) {

    }

    public void setPrefetch(boolean prefetch) {

    }
}
