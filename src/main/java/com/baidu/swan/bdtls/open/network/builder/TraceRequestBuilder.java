/*
 * Builds TRACE requests and first hands the current URL string and this builder to the runtime
 * context's adaptUrl, then delegates to TraceRequestBuilder.build.
 */
package com.baidu.swan.bdtls.open.network.builder;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;
import com.baidu.swan.bdtls.open.network.request.TraceRequest;

/**
 * 需要对目标URL进行适配
 */
public class TraceRequestBuilder extends TraceRequest.TraceRequestBuilder {

    public TraceRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    @Override
    public TraceRequest build() {
        // Runs before super.build(), which creates the TraceRequest from this builder, so the
        // adapted state is what gets built. A null httpUrl throws here.
        BdtlsRuntime.getContext().adaptUrl(httpUrl.toString(), this);
        return super.build();
    }

}
