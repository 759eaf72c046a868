// Stand-in for the maker's closed HTTP library: a GET request.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.Request;
import okhttp3.RequestBody;

public class GetRequest extends HttpRequest<GetRequest.GetRequestBuilder> {

    public GetRequest(GetRequestBuilder builder) {
        super(builder);
    }

    @Override
    public GetRequestBuilder newBuilder() {
        return newBuilder(httpManager);
    }

    @Override
    public GetRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        GetRequestBuilder builder = new GetRequestBuilder(httpManager);
        builder.httpUrl = url;
        return builder;
    }

    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("GET", null).build();
    }

    public static class GetRequestBuilder extends HttpRequestBuilder<GetRequestBuilder> {

        public GetRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        @Override
        public GetRequest build() {
            return new GetRequest(this);
        }
    }
}
