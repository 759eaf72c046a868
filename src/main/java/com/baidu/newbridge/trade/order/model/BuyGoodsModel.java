package com.baidu.newbridge.trade.order.model;

import com.baidu.newbridge.utils.KeepAttr;

/**
 * Page that confirms the order for goods bought at once.
 */
public class BuyGoodsModel implements KeepAttr {

    private String url;

    public String getUrl() {
        return url;
    }
}
