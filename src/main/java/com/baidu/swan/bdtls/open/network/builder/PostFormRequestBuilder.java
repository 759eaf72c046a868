/*
 * Builds POST form requests and first hands the current URL string and this builder to the runtime
 * context's adaptUrl, then delegates to the parent build.
 */
package com.baidu.swan.bdtls.open.network.builder;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.searchbox.http.request.PostFormRequest;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;

/**
 * 需要对目标URL进行适配
 */
public class PostFormRequestBuilder extends PostFormRequest.PostFormRequestBuilder {

    public PostFormRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    @Override
    public PostFormRequest build() {
        // Adaptation runs first so that any change it makes to this builder is in place when
        // super.build() creates the request. A null httpUrl throws here.
        BdtlsRuntime.getContext().adaptUrl(httpUrl.toString(), this);
        return super.build();
    }

}
