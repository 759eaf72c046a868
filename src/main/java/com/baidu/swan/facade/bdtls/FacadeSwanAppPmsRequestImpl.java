/*
 * Sends package management requests over the PMS HTTP client and chooses, per request, which
 * callback wrapper unwraps the response. Both async methods read two flags from the PMS context on
 * every call, so a flag change applies from the next request on. The synchronous GET goes straight
 * to the request manager.
 */
package com.baidu.swan.facade.bdtls;

import com.baidu.pyramid.annotation.Service;
import com.baidu.pyramid.annotation.Singleton;
import com.baidu.swan.bdtls.impl.callback.PmsBdtlsResponseCallbackWrapper;
import com.baidu.swan.bdtls.impl.open.BdtlsResponseCallbackWrapper;
import com.baidu.swan.pms.PMSConstants;
import com.baidu.swan.pms.PMSRuntime;
import com.baidu.swan.pms.network.PMSHttpClient;
import com.baidu.swan.pms.network.PmsHttp;
import com.baidu.swan.pms.network.PmsResponseCallbackWrapper;
import com.baidu.swan.pms.network.download.request.PMSGetRequestManager;
import com.baidu.swan.pms.network.download.request.ResponseWrapper;
import com.baidu.swan.pms.network.ioc.ISwanAppPmsRequest;

import java.util.Map;

import org.json.JSONObject;

/**
 * Default implementation for {@link ISwanAppPmsRequest}
 */
@Service
@Singleton
public class FacadeSwanAppPmsRequestImpl implements ISwanAppPmsRequest {
    @Override
    public void postJsonRequest(String url, Map<String, String> headers, Map<String, String> params,
                                     JSONObject jsonTextData, PmsHttp.PmsHttpCallback pmsCallback) {
        // With bdtls on, the second flag picks the open or the PMS bdtls wrapper; with it off, the
        // plain PMS wrapper is used. Whichever wrapper is chosen receives the caller's callback.
        if (PMSConstants.isBdtlsEnabled(PMSRuntime.getPmsContext())) {
            if (PMSConstants.useOpenBdtls(PMSRuntime.getPmsContext())) {
                PMSHttpClient.postJson(url, headers, params, jsonTextData,
                        new BdtlsResponseCallbackWrapper(pmsCallback));
            } else {
                PMSHttpClient.postJson(url, headers, params, jsonTextData,
                        new PmsBdtlsResponseCallbackWrapper(pmsCallback));
            }
        } else {
            PMSHttpClient.postJson(url, headers, params, jsonTextData,
                    new PmsResponseCallbackWrapper(pmsCallback));
        }
    }

    @Override
    public ResponseWrapper executeSyncGet(String url, int bundleType) throws Exception {
        // Any exception thrown by the request manager propagates to the caller unchanged.
        return PMSGetRequestManager.request(url, bundleType);
    }

    @Override
    public void getRequest(String bundleCategoryId, Map<String, String> headers,
                                    Map<String, String> params, PmsHttp.PmsHttpCallback pmsCallback) {
        // The same three-way wrapper choice as postJsonRequest, applied to a GET by bundle
        // category id.
        if (PMSConstants.isBdtlsEnabled(PMSRuntime.getPmsContext())) {
            if (PMSConstants.useOpenBdtls(PMSRuntime.getPmsContext())) {
                PMSHttpClient.get(bundleCategoryId, headers, params,
                        new BdtlsResponseCallbackWrapper(pmsCallback));
            } else {
                PMSHttpClient.get(bundleCategoryId, headers, params,
                        new PmsBdtlsResponseCallbackWrapper(pmsCallback));
            }
        } else {
            PMSHttpClient.get(bundleCategoryId, headers, params,
                    new PmsResponseCallbackWrapper(pmsCallback));
        }
    }
}
