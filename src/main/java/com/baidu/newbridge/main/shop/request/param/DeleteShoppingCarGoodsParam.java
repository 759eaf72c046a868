/*
 * Request body for deleting cart goods: a caller-built params string plus a path defaulting to
 * /c/cartdel, sent by ShoppingCarRequest to the shared proxy URL.
 */
package com.baidu.newbridge.main.shop.request.param;

import com.baidu.newbridge.utils.KeepAttr;

public class DeleteShoppingCarGoodsParam implements KeepAttr {
    private String params;
    private String path = "/c/cartdel";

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
