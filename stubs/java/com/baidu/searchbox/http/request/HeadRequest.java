// Stand-in for the maker's closed HTTP library: a HEAD request.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.Request;
import okhttp3.RequestBody;

public class HeadRequest extends HttpRequest<HeadRequest.HeadRequestBuilder> {

    public HeadRequest(HeadRequestBuilder builder) {
        super(builder);
    }

    @Override
    public HeadRequestBuilder newBuilder() {
        return newBuilder(httpManager);
    }

    @Override
    public HeadRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        HeadRequestBuilder builder = new HeadRequestBuilder(httpManager);
        builder.httpUrl = url;
        return builder;
    }

    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("HEAD", null).build();
    }

    public static class HeadRequestBuilder extends HttpRequestBuilder<HeadRequestBuilder> {

        public HeadRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        @Override
        public HeadRequest build() {
            return new HeadRequest(this);
        }
    }
}
