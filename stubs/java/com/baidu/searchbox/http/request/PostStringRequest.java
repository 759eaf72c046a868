// Stand-in for the maker's closed HTTP library: a POST request.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringRequest extends HttpRequest<PostStringRequest.PostStringRequestBuilder> {

    public PostStringRequest(PostStringRequestBuilder builder) {
        super(builder);
    }

    @Override
    public PostStringRequestBuilder newBuilder() {
        return newBuilder(httpManager);
    }

    @Override
    public PostStringRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        PostStringRequestBuilder builder = new PostStringRequestBuilder(httpManager);
        builder.httpUrl = url;
        return builder;
    }

    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("POST", requestBody).build();
    }

    public static class PostStringRequestBuilder extends HttpRequestBuilder<PostStringRequestBuilder> {

        public PostStringRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        @Override
        public HttpRequest<?> build() {
            return new PostStringRequest(this);
        }
    }
}
