// Stand-in for the maker's closed HTTP library: a POST request.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostBodyRequest extends HttpRequest<PostBodyRequest.PostBodyRequestBuilder> {

    public PostBodyRequest(PostBodyRequestBuilder builder) {
        super(builder);
    }

    @Override
    public PostBodyRequestBuilder newBuilder() {
        return newBuilder(httpManager);
    }

    @Override
    public PostBodyRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        PostBodyRequestBuilder builder = new PostBodyRequestBuilder(httpManager);
        builder.httpUrl = url;
        return builder;
    }

    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("POST", requestBody).build();
    }

    public static class PostBodyRequestBuilder extends HttpRequestBuilder<PostBodyRequestBuilder> {

        public PostBodyRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        @Override
        public PostBodyRequest build() {
            return new PostBodyRequest(this);
        }
    }
}
