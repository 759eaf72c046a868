/*
 * Request body for order confirmation: a fixed path plus a caller-built JSON params string.
 */
package com.baidu.newbridge.trade.order.request;

import com.baidu.newbridge.utils.KeepAttr;

public class BuyGoodsParam implements KeepAttr {

    public String path = "/c/orderconfirmv2";

    public String params;
}
