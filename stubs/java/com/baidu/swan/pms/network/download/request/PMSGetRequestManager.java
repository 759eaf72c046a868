// Stand-in for the maker's closed package service: a blocking GET of a package file; the bundle
// type goes along as a header.
package com.baidu.swan.pms.network.download.request;

import com.baidu.searchbox.http.AbstractHttpManager;

import okhttp3.Request;
import okhttp3.Response;

public class PMSGetRequestManager {

    public static ResponseWrapper request(String url, int bundleType) throws Exception {
        Request request = new Request.Builder().url(url).header("bundle-type", String.valueOf(bundleType)).build();
        try (Response response = AbstractHttpManager.CLIENT.newCall(request).execute()) {
            return new ResponseWrapper(response.code(), response.body().bytes(), response.headers().toMultimap());
        }
    }
}
