/*
 * Builds OPTIONS requests and first hands the current URL string and this builder to the runtime
 * context's adaptUrl, then delegates to OptionsRequestBuilder.build.
 */
package com.baidu.swan.bdtls.open.network.builder;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;
import com.baidu.swan.bdtls.open.network.request.OptionsRequest;

/**
 * 需要对目标URL进行适配
 */
public class OptionsRequestBuilder extends OptionsRequest.OptionsRequestBuilder {

    public OptionsRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    @Override
    public OptionsRequest build() {
        // Runs before super.build(), which creates the OptionsRequest from this builder, so the
        // adapted state is what gets built. A null httpUrl throws here.
        BdtlsRuntime.getContext().adaptUrl(httpUrl.toString(), this);
        return super.build();
    }

}
