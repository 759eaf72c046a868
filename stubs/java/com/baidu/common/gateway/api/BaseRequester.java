// Stand-in for the maker's closed SDK (common gateway): base of gateway requests. The HTTP answer
// goes to the HttpRequester.Callback a subclass sets with D(); the subclass then reports through
// P() (success) and O() (error) to the RequestCallback the caller set.
package com.baidu.common.gateway.api;

import com.baidu.commonkit.httprequester.pub.HttpRequester;

public abstract class BaseRequester extends HttpRequester {

    public interface RequestCallback {
        void onSuccess(Object result);

        void onFail(String exceptionInfo);

        /**
         * Hears every error first; returning false (not consumed) also sends the message to
         * onFail.
         */
        default boolean onError(int errCode, String errMessage) {
            return false;
        }
    }

    /**
     * Whether the requester shows error messages itself (ApiBaseRequest toasts them).
     */
    public boolean s;

    /**
     * Message for an answer that can't be read.
     */
    public String x = "服务异常";

    public RequestCallback requestCallback;

    /**
     * Whether the request carries the owner set with M() as its Volley tag.
     */
    public boolean bindOwner;

    public Object owner;

    public BaseRequester(String url) {
        super(url);
    }

    public void D(Callback callback) {
        this.callback = callback;
    }

    public void setRequestCallback(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    /**
     * The owner (e.g. the activity) whose destruction cancels this request.
     */
    public Object s() {
        return owner;
    }

    public void M(Object owner) {
        this.owner = owner;
    }

    public void G(boolean bindOwner) {
        this.bindOwner = bindOwner;
    }

    /**
     * Whether the answer may be cached (Volley's shouldCache).
     */
    public void T(boolean shouldCache) {
        this.shouldCache = shouldCache;
    }

    /**
     * Message for an HTTP failure: 0 means no answer came.
     */
    public String Q(int statusCode) {
        return statusCode == 0 ? "网络异常，请检查网络连接" : x;
    }

    public void O(int errCode, String errMessage) {
        if (requestCallback != null && !requestCallback.onError(errCode, errMessage)) {
            requestCallback.onFail(errMessage);
        }
    }

    public void P(Object result) {
        if (requestCallback != null) {
            requestCallback.onSuccess(result);
        }
    }

    /**
     * The Volley request last sent (an internal BasicRequest), or null.
     */
    public Object p() {
        return request;
    }

    public void execute() {
        tag = bindOwner ? owner : null;
        send();
    }
}
