// Stand-in for the maker's closed HTTP library: the base of request builders (URL and manager).
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.HttpUrl;

public abstract class HttpRequestBuilder<T extends HttpRequestBuilder<T>> {
    public HttpUrl httpUrl;
    public AbstractHttpManager httpManager;

    public HttpRequestBuilder(AbstractHttpManager httpManager) {
        this.httpManager = httpManager;
    }

    public HttpRequestBuilder(HttpRequest<?> request, AbstractHttpManager httpManager) {
        this(httpManager == null ? request.httpManager : httpManager);
        this.httpUrl = request.url;
    }

    @SuppressWarnings("unchecked")
    public T url(String url) {
        httpUrl = HttpUrl.parse(url);
        return (T) this;
    }

    public abstract HttpRequest<?> build();
}
