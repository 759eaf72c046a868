package com.baidu.swan.bdtls.open.network.request;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.HttpCommonRequest;
import com.baidu.searchbox.http.request.HttpCommonRequestBuilder;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The OPTIONS method represents a request for information about the communication options available on the request/
 * response chain identified by the Request-URI. This method allows the client to determine the options and/or
 * requirements associated with a resource, or the capabilities of a server, without implying a resource action or
 * initiating a resource retrieval.
 */
public class OptionsRequest extends HttpCommonRequest<OptionsRequest.OptionsRequestBuilder> {

    /**
     * Create a new HTTP options request from the specified builder
     *
     * @param builder request builder
     */
    public OptionsRequest(OptionsRequestBuilder builder) {
        super(builder);
    }

    /**
     * Create a new HTTP options request builder
     *
     * @return options request builder
     */
    @Override
    public OptionsRequestBuilder newBuilder() {
        return new OptionsRequestBuilder(this);
    }

    /**
     * Create a new HTTP options request builder with the specified http manager
     *
     * @param httpManager http manager
     *
     * @return options request builder
     */
    @Override
    public OptionsRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        return new OptionsRequestBuilder(this, httpManager);
    }

    /**
     * Implementation of options request
     *
     * @param requestBody request body
     *
     * @return okhttp request
     */
    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("OPTIONS", requestBody).build();
    }

    /**
     * Options request builder
     */
    public static class OptionsRequestBuilder extends HttpCommonRequestBuilder<OptionsRequestBuilder> {

        /**
         * Creates a options request builder
         *
         * @param httpManager http manager
         */
        public OptionsRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        /**
         * Builds the options request
         *
         * @return options request
         */
        @Override
        public OptionsRequest build() {
            return new OptionsRequest(this);
        }

        /**
         * Create a new options request builder from the specify request
         *
         * @param request the specify request
         */
        public OptionsRequestBuilder(OptionsRequest request) {
            this(request, null);
        }

        /**
         * Create a new options request builder from the specify request
         * and the special http manager
         *
         * @param request     the specify request
         * @param httpManager the special http manager
         */
        public OptionsRequestBuilder(OptionsRequest request, AbstractHttpManager httpManager) {
            super(request, httpManager);
        }

    }

}
