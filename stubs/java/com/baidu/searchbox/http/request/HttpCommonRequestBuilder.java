// Stand-in for the maker's closed HTTP library: the builder of requests with any HTTP method.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

public abstract class HttpCommonRequestBuilder<T extends HttpCommonRequestBuilder<T>> extends HttpRequestBuilder<T> {

    public HttpCommonRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    public HttpCommonRequestBuilder(HttpCommonRequest<?> request, AbstractHttpManager httpManager) {
        super(request, httpManager);
    }
}
