// Stand-in for the maker's closed HTTP library: a built request; buildOkRequest gives the okhttp
// request with this method.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

public abstract class HttpRequest<T extends HttpRequestBuilder<T>> {
    public HttpUrl url;
    public AbstractHttpManager httpManager;
    public Request.Builder okRequestBuilder = new Request.Builder();

    public HttpRequest(T builder) {
        url = builder.httpUrl;
        httpManager = builder.httpManager;
        if (url != null) {
            okRequestBuilder.url(url);
        }
    }

    public abstract T newBuilder();

    public abstract T newBuilder(AbstractHttpManager httpManager);

    public abstract Request buildOkRequest(RequestBody requestBody);
}
