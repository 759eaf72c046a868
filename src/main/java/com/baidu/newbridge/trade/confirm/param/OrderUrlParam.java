/*
 * Holds a params string and a backend path that defaults to /c/orderconfirmv2, in the same shape
 * as the confirm and submit params.
 */
package com.baidu.newbridge.trade.confirm.param;

import com.baidu.newbridge.utils.KeepAttr;

public class OrderUrlParam implements KeepAttr {

    /**
     * path : /c/orderconfirmv2
     */

    private String params;
    private String path = "/c/orderconfirmv2";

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
