package com.baidu.swan.bdtls.open.network.request;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.HttpCommonRequest;
import com.baidu.searchbox.http.request.HttpCommonRequestBuilder;

import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The CONNECT method initiates a connection with a target server.
 */
public class ConnectRequest extends HttpCommonRequest<ConnectRequest.ConnectRequestBuilder> {

    /**
     * Create a new HTTP connect request from the specified builder
     *
     * @param builder request builder
     */
    public ConnectRequest(ConnectRequestBuilder builder) {
        super(builder);
    }

    /**
     * Create a new HTTP connect request builder
     *
     * @return connect request builder
     */
    @Override
    public ConnectRequestBuilder newBuilder() {
        return new ConnectRequestBuilder(this);
    }

    /**
     * Create a new HTTP connect request builder with the specified http manager
     *
     * @param httpManager http manager
     *
     * @return connect request builder
     */
    @Override
    public ConnectRequestBuilder newBuilder(AbstractHttpManager httpManager) {
        return new ConnectRequestBuilder(this, httpManager);
    }

    /**
     * Implementation of connect request
     *
     * @param requestBody request body
     *
     * @return okhttp request
     */
    @Override
    public Request buildOkRequest(RequestBody requestBody) {
        return okRequestBuilder.method("CONNECT", requestBody).build();
    }

    /**
     * Connect request builder
     */
    public static class ConnectRequestBuilder extends HttpCommonRequestBuilder<ConnectRequestBuilder> {

        /**
         * Creates a connect request builder
         *
         * @param httpManager http manager
         */
        public ConnectRequestBuilder(AbstractHttpManager httpManager) {
            super(httpManager);
        }

        /**
         * Builds the connect request
         *
         * @return connect request
         */
        @Override
        public ConnectRequest build() {
            return new ConnectRequest(this);
        }

        /**
         * Create a new connect request builder from the specify request
         *
         * @param request the specify request
         */
        public ConnectRequestBuilder(ConnectRequest request) {
            this(request, null);
        }

        /**
         * Create a new connect request builder from the specify request
         * and the special http manager
         *
         * @param request     the specify request
         * @param httpManager the special http manager
         */
        public ConnectRequestBuilder(ConnectRequest request, AbstractHttpManager httpManager) {
            super(request, httpManager);
        }

    }

}
