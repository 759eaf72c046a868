// Stand-in for the maker's closed HTTP library: the manager a request is built against, holding
// the okhttp client that runs it.
package com.baidu.searchbox.http;

import okhttp3.OkHttpClient;

public class AbstractHttpManager {
    public static final OkHttpClient CLIENT = new OkHttpClient();

    public OkHttpClient getOkHttpClient() {
        return CLIENT;
    }
}
