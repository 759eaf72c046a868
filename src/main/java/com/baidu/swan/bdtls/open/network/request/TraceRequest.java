package com.baidu.swan.bdtls.open.network.request;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.HttpCommonRequest;
import com.baidu.searchbox.http.request.HttpCommonRequestBuilder;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The TRACE method is used to invoke a remote, application-layer loop- back of the request message.
 */
public class TraceRequest extends HttpCommonRequest<TraceRequest.TraceRequestBuilder> {

    /**
     * Create a new HTTP trace request from the specified builder
     *
     * @param builder request builder
     */
    public TraceRequest(TraceRequestBuilder builder) {
        super(builder);
    }

    /**
     * Create a new HTTP trace request builder
     *
     * @return trace request builder
     */
    @Override
    public TraceRequestBuilder newBuilder() {
        return new TraceRequestBuilder(this);
    }

    /**
     * Create a new HTTP trace request builder with the specified http manager
     *
     * @param httpManager http manager
     *
     * @return trace request builder
     */
    @Override
    public TraceRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        return new TraceRequestBuilder(this, httpManager);
    }

    /**
     * Implementation of trace request
     *
     * @param requestBody request body
     *
     * @return okhttp request
     */
    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("TRACE", requestBody).build();
    }

    /**
     * Trace request builder
     */
    public static class TraceRequestBuilder extends HttpCommonRequestBuilder<TraceRequestBuilder> {

        /**
         * Creates a trace request builder
         *
         * @param httpManager http manager
         */
        public TraceRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        /**
         * Builds the trace request
         *
         * @return trace request
         */
        @Override
        public TraceRequest build() {
            return new TraceRequest(this);
        }

        /**
         * Create a new trace request builder from the specify request
         *
         * @param request the specify request
         */
        public TraceRequestBuilder(TraceRequest request) {
            this(request, null);
        }

        /**
         * Create a new trace request builder from the specify request
         * and the special http manager
         *
         * @param request     the specify request
         * @param httpManager the special http manager
         */
        public TraceRequestBuilder(TraceRequest request, AbstractHttpManager httpManager) {
            super(request, httpManager);
        }

    }

}
