// Stand-in for the maker's closed map SDK: receives a search request's answer with the user data
// the request was sent with.
package com.baidu.platform.base;

import com.baidu.mapapi.http.HttpClient;

public interface RequestCallback {
    void onSuccess(String result, Object userData, int flag);

    void onFailed(HttpClient.HttpStateError error, Object userData);
}
