/*
 * Builds GET requests and first passes the current URL string and this builder to the runtime
 * context's adaptUrl, then delegates to the parent build.
 */
package com.baidu.swan.bdtls.open.network.builder;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.GetRequest;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;

/**
 * 需要对目标URL进行适配
 */
public class GetRequestBuilder extends GetRequest.GetRequestBuilder {

    public GetRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    @Override
    public GetRequest build() {
        // adaptUrl runs first so that any change it makes to this builder is in place when
        // super.build() creates the request. httpUrl must already be set, or toString() throws.
        BdtlsRuntime.getContext().adaptUrl(httpUrl.toString(), this);
        return super.build();
    }

}
