// Stand-in for the maker's closed HTTP library: a PUT request.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PutBodyRequest extends HttpRequest<PutBodyRequest.PutBodyRequestBuilder> {

    public PutBodyRequest(PutBodyRequestBuilder builder) {
        super(builder);
    }

    @Override
    public PutBodyRequestBuilder newBuilder() {
        return newBuilder(httpManager);
    }

    @Override
    public PutBodyRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        PutBodyRequestBuilder builder = new PutBodyRequestBuilder(httpManager);
        builder.httpUrl = url;
        return builder;
    }

    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("PUT", requestBody).build();
    }

    public static class PutBodyRequestBuilder extends HttpRequestBuilder<PutBodyRequestBuilder> {

        public PutBodyRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        @Override
        public PutBodyRequest build() {
            return new PutBodyRequest(this);
        }
    }
}
