// Stand-in for the maker's closed HTTP library: a DELETE request.
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.Request;
import okhttp3.RequestBody;

public class DeleteRequest extends HttpRequest<DeleteRequest.DeleteRequestBuilder> {

    public DeleteRequest(DeleteRequestBuilder builder) {
        super(builder);
    }

    @Override
    public DeleteRequestBuilder newBuilder() {
        return newBuilder(httpManager);
    }

    @Override
    public DeleteRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        DeleteRequestBuilder builder = new DeleteRequestBuilder(httpManager);
        builder.httpUrl = url;
        return builder;
    }

    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("DELETE", requestBody).build();
    }

    public static class DeleteRequestBuilder extends HttpRequestBuilder<DeleteRequestBuilder> {

        public DeleteRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        @Override
        public DeleteRequest build() {
            return new DeleteRequest(this);
        }
    }
}
