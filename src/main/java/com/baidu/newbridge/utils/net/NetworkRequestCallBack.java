/*
 * Callback for a request's outcome; only onSuccess must be implemented, and the other hooks do
 * nothing unless overridden.
 */
package com.baidu.newbridge.utils.net;

public abstract class NetworkRequestCallBack<T> {

    /**
     * Set by AppRequest on success and cleared when a request starts, so a duplicate success is
     * ignored.
     */
    public boolean handled;

    public abstract void onSuccess(T data);

    public void onError(int errCode, String errMessage) {
    }

    public void onFailure(String exceptionInfo) {
    }

    public void onProgress(long current, long max, float progress) {
    }
}
