/*
 * Request body for loading the confirm-order data: the caller's params string plus a backend path
 * that defaults to /c/confirmajax, sent through the shared gateway proxy.
 */
package com.baidu.newbridge.trade.confirm.param;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * 确认订单
 */
public class ConfirmOrderParam implements KeepAttr {

    /**
     * path : /c/confirmajax
     */

    private String params;
    private String path = "/c/confirmajax";

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
