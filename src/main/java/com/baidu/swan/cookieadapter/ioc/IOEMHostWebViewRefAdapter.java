package com.baidu.swan.cookieadapter.ioc;

public interface IOEMHostWebViewRefAdapter {

    /**
     * get cookie of the OEM host
     *
     * @return cookie
     */
    String getCookie3();
}
