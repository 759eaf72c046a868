/*
 * Builds HEAD requests and first passes the current URL string and this builder to the runtime
 * context's adaptUrl, then delegates to the parent build.
 */
package com.baidu.swan.bdtls.open.network.builder;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.HeadRequest;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;

/**
 * 需要对目标URL进行适配
 */
public class HeadRequestBuilder extends HeadRequest.HeadRequestBuilder {

    public HeadRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    @Override
    public HeadRequest build() {
        // Adaptation must run before super.build() so that the HEAD request is created from the
        // adapted builder state. A null httpUrl throws here.
        BdtlsRuntime.getContext().adaptUrl(httpUrl.toString(), this);
        return super.build();
    }

}
