/*
 * Adapts HttpClient's proto result callbacks to HttpRequestDispatcher. Failures are forwarded
 * unchanged. Success bodies are optionally parsed and then passed on with the stored callback and
 * user data.
 */
package com.baidu.platform.base;

import android.text.TextUtils;

import com.baidu.mapapi.http.HttpClient;
import com.baidu.platform.core.route.RouteResultParser;

class HttpResultCallback extends HttpClient.ProtoResultCallback {

    public final HttpRequestDispatcher dispatcher;

    public final Object userData;

    public final RequestCallback callback;

    public HttpResultCallback(HttpRequestDispatcher dispatcher, RequestCallback callback, Object userData) {
        this.dispatcher = dispatcher;
        this.callback = callback;
        this.userData = userData;
    }

    @Override
    public void onFailed(HttpClient.HttpStateError httpStateError) {
        HttpRequestDispatcher.handleFailure(dispatcher, httpStateError, callback, userData);
    }

    @Override
    public void onSuccess(String response) {
        String result = response;
        // A non-raw response is parsed only when the callback is a RouteResultParser; any other
        // callback starts from an empty result and so falls back to the original response.
        if (!HttpRequestDispatcher.isRawResponse(dispatcher, response)) {
            result = "";
            if (callback instanceof RouteResultParser) {
                result = HttpRequestDispatcher.parseResponse(dispatcher, response);
            }

            // Fall back to the unparsed response when parsing yields nothing
            if (TextUtils.isEmpty(result)) {
                result = response;
            }
        }
        // The response flag is read from the dispatcher at delivery time, not captured when this
        // callback was built.
        HttpRequestDispatcher.handleSuccess(dispatcher, result, callback, userData, HttpRequestDispatcher.getResponseFlag(dispatcher), this);
    }
}
