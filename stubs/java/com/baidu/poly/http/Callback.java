// Stand-in for the maker's closed payment SDK (poly): receives a request's result.
package com.baidu.poly.http;

public interface Callback<T> {
    void onSuccess(T result);
}
