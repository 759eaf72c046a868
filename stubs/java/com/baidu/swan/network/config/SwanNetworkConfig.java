// Stand-in for the maker's closed mini-program engine: one HTTP request to make (GET without body,
// POST with one) and the callback of its response.
package com.baidu.swan.network.config;

import com.baidu.searchbox.http.callback.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SwanNetworkConfig {
    public String url;
    public RequestBody body;
    public ResponseCallback<?> responseCallback;
    public Map<String, String> headers = new HashMap<>();
    public boolean followRedirects = true;
    public boolean followSslRedirects = true;
    /**
     * Send the user's cookies with the request.
     */
    public boolean i;
    public int connectTimeout;
    public int readTimeout;
    public int writeTimeout;

    public SwanNetworkConfig() {
    }

    public SwanNetworkConfig(String url, ResponseCallback<?> responseCallback) {
        this(url, null, responseCallback);
    }

    public SwanNetworkConfig(String url, RequestBody body, ResponseCallback<?> responseCallback) {
        this.url = url;
        this.body = body;
        this.responseCallback = responseCallback;
    }

    /**
     * The three timeouts in milliseconds; 0 keeps the client's default.
     */
    public void setTimeout(int connect, int read, int write) {
        connectTimeout = connect;
        readTimeout = read;
        writeTimeout = write;
    }
}
