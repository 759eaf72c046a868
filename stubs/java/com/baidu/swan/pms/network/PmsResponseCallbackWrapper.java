// Stand-in for the maker's closed package service: hands a plain HTTP answer (its body as text) to
// a package-service callback.
package com.baidu.swan.pms.network;

import com.baidu.searchbox.http.callback.ResponseCallback;

import okhttp3.Response;

public class PmsResponseCallbackWrapper extends ResponseCallback<String> {
    public final PmsHttp.PmsHttpCallback callback;

    public PmsResponseCallbackWrapper(PmsHttp.PmsHttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public String parseResponse(Response response, int statusCode) throws Exception {
        return response.body() == null ? null : response.body().string();
    }

    @Override
    public void onSuccess(String response, int statusCode) {
        if (callback != null) {
            callback.onSuccess(response, statusCode);
        }
    }

    @Override
    public void onFail(Exception e) {
        if (callback != null) {
            callback.onFail(e);
        }
    }
}
