package com.baidu.newbridge.trade.confirm.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Page that confirms the order for the chosen cart items.
 */
public class OrderUrlModel implements KeepAttr {

    private String url;

    public String getUrl() {
        return url;
    }
}
