// Stand-in for the maker's closed map SDK: the result types of its HTTP client.
package com.baidu.mapapi.http;

public class HttpClient {
    public enum HttpStateError {
        NO_ERROR, NETWORK_ERROR, INNER_ERROR, REQUEST_ERROR, SERVER_ERROR
    }

    /**
     * Receives one request's answer text or the reason it failed.
     */
    public abstract static class ProtoResultCallback {
        public abstract void onSuccess(String result);

        public abstract void onFailed(HttpStateError error);
    }
}
