/*
 * Request body for changing a cart SKU: a caller-built params string plus a path defaulting to
 * /c/cartnummod for the shared proxy URL.
 */
package com.baidu.newbridge.main.shop.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class UpdateSkuParam implements KeepAttr {
    private String params;
    private String path = "/c/cartnummod";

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
