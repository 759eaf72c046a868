package com.baidu.newbridge.trade.refund.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Page to open after a refund request was filed.
 */
public class RefundAddModel implements KeepAttr {

    private String url;

    public String getUrl() {
        return url;
    }
}
