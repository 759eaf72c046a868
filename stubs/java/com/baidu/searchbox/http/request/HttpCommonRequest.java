// Stand-in for the maker's closed HTTP library: the base of requests with any HTTP method.
package com.baidu.searchbox.http.request;

public abstract class HttpCommonRequest<T extends HttpCommonRequestBuilder<T>> extends HttpRequest<T> {

    public HttpCommonRequest(T builder) {
        super(builder);
    }
}
