// Stand-in for the maker's closed HTTP library: a response callback that is also told how long the
// request took (milliseconds).
package com.baidu.searchbox.http.callback;

import okhttp3.Response;

public abstract class StatResponseCallback<T> {

    public abstract T parseResponse(Response response, int statusCode, long costMillis) throws Exception;

    public abstract void onSuccess(T response, int statusCode, long costMillis);

    public abstract void onFail(Exception e, long costMillis);
}
