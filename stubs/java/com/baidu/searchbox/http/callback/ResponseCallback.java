// Stand-in for the maker's closed HTTP library: what a request reports to. parseResponse runs on
// the network thread and its result goes to onSuccess; any failure goes to onFail.
package com.baidu.searchbox.http.callback;

import okhttp3.Response;

public abstract class ResponseCallback<T> {

    public abstract T parseResponse(Response response, int statusCode) throws Exception;

    public abstract void onSuccess(T response, int statusCode);

    public abstract void onFail(Exception e);
}
