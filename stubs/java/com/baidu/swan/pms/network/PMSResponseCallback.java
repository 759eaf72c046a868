// Stand-in for the maker's closed package service: reads the service's answer to a fetch
// ({"errno": 0, "errmsg": "", "data": {...}}) and hands the package it describes on.
package com.baidu.swan.pms.network;

import com.baidu.swan.pms.callback.PMSCallback;
import com.baidu.swan.pms.model.PMSError;
import com.baidu.swan.pms.network.reuqest.PMSRequest;

import org.json.JSONObject;

public abstract class PMSResponseCallback<T> {
    public PMSCallback callback;
    public PMSRequest request;

    public PMSResponseCallback(PMSCallback callback, PMSRequest request) {
        this.callback = callback;
        this.request = request;
    }

    /**
     * A non-zero errno, no data or a package that is not valid reports a fetch error (2102, 2103,
     * 2104); else the package goes to processData, whose error is reported when it returns one.
     */
    public void onResponse(JSONObject response) {
        PMSError error;
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (response == null || response.optInt("errno", -1) != 0) {
            error = new PMSError(2102, response == null ? "no response" : response.optString("errmsg"));
        } else if (data == null) {
            error = new PMSError(2103, "no data");
        } else {
            T pkg = parseData(data);
            error = checkDataValid(pkg) ? processData(pkg) : new PMSError(2104, getRequestName() + ": invalid package");
        }
        if (error != null) {
            callback.onFetchError(error);
        }
    }

    public abstract boolean checkDataValid(T data);

    public abstract PMSError processData(T data);

    public abstract T parseData(JSONObject data);

    public abstract String getRequestName();
}
