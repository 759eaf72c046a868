// Stand-in for the maker's closed mini-program engine: the host service for pms request that the
// runtime's IoC providers (SwanAppRuntime) hand out.
package com.baidu.swan.pms.network.ioc;

import com.baidu.swan.pms.network.PmsHttp;
import com.baidu.swan.pms.network.download.request.ResponseWrapper;

import java.util.Map;

import org.json.JSONObject;

public interface ISwanAppPmsRequest {
    void postJsonRequest(String url, Map<String, String> headers, Map<String, String> params,
            JSONObject jsonTextData, PmsHttp.PmsHttpCallback pmsCallback);

    ResponseWrapper executeSyncGet(String url, int bundleType) throws Exception;

    void getRequest(String url, Map<String, String> headers, Map<String, String> params,
            PmsHttp.PmsHttpCallback pmsCallback);
}
