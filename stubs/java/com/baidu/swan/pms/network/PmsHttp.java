// Stand-in for the maker's closed package service: what its HTTP requests report to.
package com.baidu.swan.pms.network;

public class PmsHttp {

    public interface PmsHttpCallback {
        void onSuccess(String response, int statusCode);

        void onFail(Exception e);
    }
}
