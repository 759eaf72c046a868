// Stand-in for the maker's closed package service: a synchronous answer (status, body, headers).
package com.baidu.swan.pms.network.download.request;

import java.util.Map;

public class ResponseWrapper {
    public final int code;
    public final byte[] body;
    public final Map<String, java.util.List<String>> headers;

    public ResponseWrapper(int code, byte[] body, Map<String, java.util.List<String>> headers) {
        this.code = code;
        this.body = body;
        this.headers = headers;
    }
}
