/*
 * Builds POST string requests and first hands the current URL string and this builder to the
 * runtime context's adaptUrl, then delegates to the parent build.
 */
package com.baidu.swan.bdtls.open.network.builder;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.HttpRequest;
import com.baidu.searchbox.http.request.PostStringRequest;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;

/**
 * 需要对目标URL进行适配
 */
public class PostStringRequestBuilder extends PostStringRequest.PostStringRequestBuilder {

    public PostStringRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    /**
     * Declared to return the general HttpRequest type, so callers get an HttpRequest rather than a
     * PostStringRequest. The URL is adapted before super.build() runs.
     */
    @Override
    public HttpRequest build() {
        BdtlsRuntime.getContext().adaptUrl(httpUrl.toString(), this);
        return super.build();
    }

}
