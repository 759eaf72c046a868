// Stand-in for the maker's closed HTTP library: a POST request.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormRequest extends HttpRequest<PostFormRequest.PostFormRequestBuilder> {

    public PostFormRequest(PostFormRequestBuilder builder) {
        super(builder);
    }

    @Override
    public PostFormRequestBuilder newBuilder() {
        return newBuilder(httpManager);
    }

    @Override
    public PostFormRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        PostFormRequestBuilder builder = new PostFormRequestBuilder(httpManager);
        builder.httpUrl = url;
        return builder;
    }

    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("POST", requestBody).build();
    }

    public static class PostFormRequestBuilder extends HttpRequestBuilder<PostFormRequestBuilder> {

        public PostFormRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        @Override
        public PostFormRequest build() {
            return new PostFormRequest(this);
        }
    }
}
