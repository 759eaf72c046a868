// Stand-in for the maker's closed mini-program engine: network constants.
package com.baidu.swan.apps.network;

import okhttp3.MediaType;

public class NetworkDef {

    public static class ContentType {
        public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        public static final MediaType a = JSON;
    }
}
