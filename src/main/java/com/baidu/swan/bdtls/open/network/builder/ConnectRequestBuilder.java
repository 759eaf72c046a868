/*
 * Builds GET requests and, just before building, passes the current URL string and this builder to
 * the runtime context's adaptUrl, then lets the parent build the request.
 */
package com.baidu.swan.bdtls.open.network.builder;

import com.baidu.searchbox.http.AbstractHttpManager;
import com.baidu.swan.bdtls.open.ioc.BdtlsRuntime;
import com.baidu.swan.bdtls.open.network.request.ConnectRequest;

/**
 * 需要对目标URL进行适配
 */
public class ConnectRequestBuilder extends ConnectRequest.ConnectRequestBuilder {

    public ConnectRequestBuilder(AbstractHttpManager httpManager) {
        super(httpManager);
    }

    @Override
    public ConnectRequest build() {
        BdtlsRuntime.getContext().adaptUrl(httpUrl.toString(), this);
        return super.build();
    }

}
